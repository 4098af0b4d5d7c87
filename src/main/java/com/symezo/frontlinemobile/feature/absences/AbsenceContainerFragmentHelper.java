/*
 * Switches the absence screen's content among tabs by showing or adding fragments in one shared
 * container. The listener built by createOnTabSelectedListener reads each tab's tag. Every branch
 * first hides all five known fragments by tag, then shows the matching fragment if the fragment
 * manager already holds it, or else adds a new one under that tag. Each fragment is therefore
 * created once per tag and reused after that, and arguments built on later selections are not
 * applied to it. All transactions go through the held activity's support fragment manager.
 */
package com.symezo.frontlinemobile.feature.absences;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesListFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesOverviewFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesOverviewFragment;
import com.symezo.frontlinemobile.model.CreateAbsenceRequest;
import com.symezo.frontlinemobile.util.FragmentUtils;
import com.google.android.material.tabs.TabLayout;

public class AbsenceContainerFragmentHelper {

    private FragmentActivity activity;

    public AbsenceContainerFragmentHelper(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * The three arguments are captured once and reused on every selection. A tag matching none of
     * the four cases does nothing, and a tab with no tag throws NullPointerException at toString.
     */
    public TabLayout.OnTabSelectedListener createOnTabSelectedListener(Bundle absenceOverviewData, CreateAbsenceRequest createAbsenceRequest, boolean hasBalances) {
        return new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A fresh Bundle on each selection, because a newly added list fragment takes it
                // as its own arguments.
                Bundle extras = new Bundle();

                switch (tab.getTag().toString()) {
                    case "Overview":
                        loadOverviewFragment(hasBalances, absenceOverviewData);
                        break;

                    case "Previous":
                        loadPastAbsences(extras);
                        break;

                    case "Upcoming":
                        loadUpComingAbsences(extras, createAbsenceRequest);
                        break;

                    case "Denied":
                        loadDeniedAbsences(extras);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // Reselecting the current tab does nothing, so its fragment is neither re-added nor
            // refreshed.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        };
    }

    private void loadDeniedAbsences(Bundle extras) {
        loadAbsenceFragment(extras, R.string.denied, "Denied", null);
    }

    private void loadPastAbsences(Bundle extras) {
        loadAbsenceFragment(extras, R.string.past, "Previous", null);
    }

    private void loadUpComingAbsences(Bundle extras, CreateAbsenceRequest createAbsenceRequest) {
        loadAbsenceFragment(extras, R.string.upcoming, "Upcoming", createAbsenceRequest);
    }

    /**
     * Shows leave balances when hasBalances is true, and the approved absences overview otherwise;
     * whichever is created first receives the overview data bundle as its arguments.
     */
    private void loadOverviewFragment(boolean hasBalances, Bundle extras) {
        hideOpenTabs();

        if (hasBalances) {
            loadLeaveBalancesOverviewFragment(extras);
        } else {
            loadPastAbsencesOverviewFragment(extras);
        }
    }

    /**
     * tab serves as both the fragment tag and the absenceListType argument, so the list fragment
     * learns which list to show from it. The highlight request reaches only a newly created
     * Upcoming fragment; if one already exists, it is just shown again.
     */
    private void loadAbsenceFragment(Bundle extras, int titleResourceId, String tab, CreateAbsenceRequest createAbsenceRequest) {
        hideOpenTabs();

        // The cast assumes anything stored under these three tags is an AbsencesListFragment.
        AbsencesListFragment fragment = (AbsencesListFragment) activity.getSupportFragmentManager().findFragmentByTag(tab);
        if (fragment != null) {
            // The hide and the show are separate commits; both are queued on the main thread and
            // run in commit order, so the hide takes effect before the show.
            activity.getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            extras.putString("absenceListType", tab);
            if (createAbsenceRequest != null) {
                extras.putSerializable("absenceToHighlight", createAbsenceRequest);
            }
            AbsencesListFragment absencesListFragment = new AbsencesListFragment();
            absencesListFragment.setArguments(extras);
            activity.getSupportFragmentManager().beginTransaction().add(R.id.list_container_fragment_container, absencesListFragment, tab).commit();
        }
    }

    private void loadLeaveBalancesOverviewFragment(Bundle extras) {
        LeaveBalancesOverviewFragment fragment = (LeaveBalancesOverviewFragment) activity.getSupportFragmentManager().findFragmentByTag("LEAVE_BALANCES_OVERVIEW_FRAGMENT");
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            LeaveBalancesOverviewFragment leaveBalancesOverviewFragment = new LeaveBalancesOverviewFragment();
            leaveBalancesOverviewFragment.setArguments(extras);
            activity.getSupportFragmentManager().beginTransaction().add(R.id.list_container_fragment_container, leaveBalancesOverviewFragment, "LEAVE_BALANCES_OVERVIEW_FRAGMENT").commit();
        }
    }

    private void loadPastAbsencesOverviewFragment(Bundle extras) {
        ApprovedAbsencesOverviewFragment fragment = (ApprovedAbsencesOverviewFragment) activity.getSupportFragmentManager().findFragmentByTag("PAST_ABSENCES_OVERVIEW_FRAGMENT");
        if (fragment != null) {
            activity.getSupportFragmentManager().beginTransaction().show(fragment).commit();
        } else {
            ApprovedAbsencesOverviewFragment pastAbsencesOverviewFragment = new ApprovedAbsencesOverviewFragment();
            pastAbsencesOverviewFragment.setArguments(extras);
            activity.getSupportFragmentManager().beginTransaction().add(R.id.list_container_fragment_container, pastAbsencesOverviewFragment, "PAST_ABSENCES_OVERVIEW_FRAGMENT").commit();
        }
    }

    /**
     * This must list every tag the class adds, because a fragment whose tag is missing here would
     * stay visible under the newly shown one.
     */
    private void hideOpenTabs()
    {
        FragmentUtils.hideFragmentsByTag(activity.getSupportFragmentManager(),
                "LEAVE_BALANCES_OVERVIEW_FRAGMENT",
                "Upcoming",
                "Previous",
                "Denied",
                "PAST_ABSENCES_OVERVIEW_FRAGMENT");
    }
}
