/*
 * Reacts to TabLayout selection by showing the matching absence fragment in a shared container.
 * List tabs go through AbsenceTabNavigator, while the overview tab picks a balances fragment or a
 * past-summary fragment depending on useLeaveBalances. Each fragment is looked up by a fixed tag
 * first so an existing instance is reused, and only newly created overview fragments receive args.
 * Reselect and unselect events do nothing.
 */
package com.symezo.frontlinemobile.feature.absences

import android.os.Bundle
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesBalancesFragment
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewSummaryFragment
import com.google.android.material.tabs.TabLayout

/**
 * Both settings are fixed at construction; args may be null, in which case new overview fragments
 * get no arguments.
 */
class AbsenceTabSelectedListener (
    private val navigator: AbsenceTabNavigator,
    private val useLeaveBalances: Boolean,
    private val args: Bundle?
) : TabLayout.OnTabSelectedListener {

    override fun onTabReselected(tab: TabLayout.Tab) {
        // No op
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // A fresh empty bundle is built on each selection, so list fragments never see args; the
        // navigator adds only the list type.
        val bundle = Bundle()
        // Matches the string form of tab.tag against four fixed labels. Any other value does
        // nothing.
        when (tab.tag.toString()) {
            "Previous" -> navigator.showAbsenceList(bundle, "Previous")
            "Upcoming" -> navigator.showAbsenceList(bundle, "Upcoming")
            "Denied" -> navigator.showAbsenceList(bundle, "Denied")
            "Overview" -> {
                // Each branch uses its own tag, so a balances fragment and a summary fragment can
                // both stay in the manager without clashing.
                if (useLeaveBalances) {
                    val fragment = navigator.activity.supportFragmentManager.findFragmentByTag("LEAVE_BALANCES_OVERVIEW_FRAGMENT") as AbsencesBalancesFragment?
                    if (fragment != null) {
                        val fragmentManager = navigator.activity.supportFragmentManager
                        fragmentManager.beginTransaction().apply {
                            // commit() runs asynchronously and, per FragmentManager, throws if
                            // called after the activity has saved its state; the same holds for
                            // every commit here.
                            replace(R.id.list_container_fragment_container, fragment)
                            commit()
                        }
                    } else {
                        val newFragment = AbsencesBalancesFragment().apply {
                            arguments = args
                        }
                        val fragmentManager = navigator.activity.supportFragmentManager
                        fragmentManager.beginTransaction().apply {
                            replace(R.id.list_container_fragment_container, newFragment, "LEAVE_BALANCES_OVERVIEW_FRAGMENT")
                            commit()
                        }
                    }
                } else {
                    val fragment = navigator.activity.supportFragmentManager.findFragmentByTag("PAST_ABSENCES_OVERVIEW_FRAGMENT") as AbsencesOverviewSummaryFragment?
                    if (fragment != null) {
                        val fragmentManager = navigator.activity.supportFragmentManager
                        fragmentManager.beginTransaction().apply {
                            replace(R.id.list_container_fragment_container, fragment)
                            commit()
                        }
                    } else {
                        val newFragment = AbsencesOverviewSummaryFragment().apply {
                            arguments = args
                        }
                        val fragmentManager = navigator.activity.supportFragmentManager
                        fragmentManager.beginTransaction().apply {
                            replace(R.id.list_container_fragment_container, newFragment, "PAST_ABSENCES_OVERVIEW_FRAGMENT")
                            commit()
                        }
                    }
                }
            }
        }
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        // No op
    }

}
