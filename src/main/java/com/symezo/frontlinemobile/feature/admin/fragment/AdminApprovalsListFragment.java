/*
 * Shows absence requests awaiting admin approval in a one-tab container with pull-to-refresh, a
 * progress view, an error view and an empty view. Services are injected once the views are bound,
 * and each resume fetches approvals from AbsenceService on an IO thread, delivering the result on
 * the main thread. Success goes through updateUI, which builds a fresh adapter over the returned
 * list and picks between the list and the empty view; failure shows the error view. Both paths
 * post FinishedLoadingPage on the event bus. Tapping a row opens AbsenceDetailsActivity with the
 * whole request, and tapping the error view retries.
 */
package com.symezo.frontlinemobile.feature.admin.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.events.FinishedLoadingPage;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF;
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity;
import com.symezo.frontlinemobile.feature.admin.adapter.AbsenceApprovalsAdapter;
import com.symezo.frontlinemobile.fragment.BaseFragment;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.google.android.material.tabs.TabLayout;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * The annotations take effect through the subclass AdminApprovalsListFragment_, which binds the
 * views, wires the clicks and moves updateUI onto the main thread.
 */
@EFragment(R.layout.fragment_tabbed_list_container)
public class AdminApprovalsListFragment extends BaseFragment {

    public static final String TAG = "AdminApprovalsListFragment";

    @ViewById(R.id.list_container_tab_layout)
    protected TabLayout approvalsTabLayout;

    @ViewById(R.id.list_container_fragment_container)
    protected FrameLayout approvalsListFragmentContainer;

    @ViewById(R.id.list_container_main_progress_container)
    protected LinearLayout progressContainer;

    @ViewById(R.id.approvals_widget_list)
    protected ListView absenceApprovalListView;

    /**
     * The last list delivered by a load; the item-click handler indexes into it, so it must be the
     * same list the adapter was built from.
     */
    private List<AbsenceRequestBFF> absenceRequests;
    private AbsenceApprovalsAdapter absenceApprovalsAdapter;

    @ViewById(R.id.timeout_error_view)
    protected LinearLayout errorView;
    @ViewById(R.id.refresh_layout)
    protected SwipeRefreshLayout refreshLayout;

    @ViewById(R.id.no_approvals_view)
    protected LinearLayout noApprovalsView;

    @Inject
    AbsenceService absenceService;
    @Inject
    DateService dateService;
    @Inject
    SessionStorageService sessionStorageService;

    /**
     * Runs once the views are bound, which happens in onViewCreated, before onResume; the services
     * therefore exist when loadData first runs.
     */
    @AfterViews
    public void afterViewsSet() {
        ((FLApplication) getActivity().getApplication()).mainComponent.inject(this);
        setUpApprovalsTab();
        setupSwipeRefreshLayout();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The activity can be null when the fragment is detached, and the title is only set when
        // both it and its support action bar exist.
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        if (activity != null) {
            ActionBar actionBar = activity.getSupportActionBar();
            if (actionBar != null) {
                actionBar.setTitle(R.string.approvals_fragment_title);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume refreshes the list when the user returns from the details
        // screen.
        loadData();
    }

    private void setUpApprovalsTab() {
        // Only one tab is added; its tag string identifies it as the absence tab.
        TabLayout.Tab absencesTab = approvalsTabLayout.newTab()
                .setText(getString(R.string.absences))
                .setTag(getString(R.string.absence_approval_tag));
        approvalsTabLayout.addTab(absencesTab);
    }

    private void loadData() {
        // Show progress and clear any earlier error before the request starts.
        progressContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        disposable.add(
                absenceService.getAbsenceApprovals()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(approvals -> {
                            absenceRequests = approvals;
                            updateUI(approvals);
                        }, error -> {
                            // Views are null after onDestroyView, so they are touched only while
                            // isSafeToUpdateUI allows it.
                            if (isSafeToUpdateUI()) {
                                // Re-enable swipe and stop its spinner so the user can retry by
                                // pulling down as well as by tapping the error view.
                                refreshLayout.setEnabled(true);
                                refreshLayout.setRefreshing(false);
                                absenceApprovalListView.setVisibility(View.GONE);
                                progressContainer.setVisibility(View.GONE);
                                errorView.setVisibility(View.VISIBLE);
                            }
                            // Posted even when the views were skipped, so listeners always learn
                            // that loading ended.
                            eventBus.post(new FinishedLoadingPage());
                        }));
    }

    @Click(R.id.timeout_error_view)
    public void onClickReload() {
        progressContainer.setVisibility(View.VISIBLE);
        errorView.setVisibility(View.GONE);
        loadData();
    }

    private void setupSwipeRefreshLayout() {
        // A pull-to-refresh gesture runs the same load path as onResume.
        refreshLayout.setOnRefreshListener(this::loadData);
    }

    @UiThread
    protected void updateUI(List<AbsenceRequestBFF> approvals) {
        if (isSafeToUpdateUI()) {

            refreshLayout.setRefreshing(false);
            progressContainer.setVisibility(View.GONE);

            absenceRequests = approvals;
            // A new adapter is built for each load rather than updating the previous one.
            absenceApprovalsAdapter = new AbsenceApprovalsAdapter(getActivity(), approvals);

            refreshLayout.setVisibility(View.VISIBLE);

            // A null or empty result shows the empty view, and no adapter is attached in that
            // case.
            if (approvals == null || approvals.size() == 0) {
                noApprovalsView.setVisibility(View.VISIBLE);
                absenceApprovalListView.setVisibility(View.GONE);
            } else {
                noApprovalsView.setVisibility(View.GONE);
                absenceApprovalListView.setVisibility(View.VISIBLE);
                absenceApprovalListView.setAdapter(absenceApprovalsAdapter);
            }
        }
        // Posted whether or not the views were updated.
        eventBus.post(new FinishedLoadingPage());
    }

    @ItemClick(R.id.approvals_widget_list)
    public void onClickAbsenceApprovalsList(int selectedPosition) {
        // Positions match because the adapter was built over this same list.
        AbsenceRequestBFF selectedAbsenceRequest= absenceRequests.get(selectedPosition);

        if (selectedAbsenceRequest != null) {
            List<AbsenceBFF> absences = selectedAbsenceRequest.getAbsences();
            // Details open only for a request holding at least one absence; the whole request, not
            // just the absence, goes into the intent.
            if (absences != null && !absences.isEmpty()) {
                AbsenceBFF selectedAbsence = absences.get(0);
                Intent absenceDetailsActivityIntent = new Intent(getActivity(), AbsenceDetailsActivity.class);
                // putExtra with an object requires AbsenceRequestBFF to be Serializable or
                // Parcelable.
                absenceDetailsActivityIntent.putExtra("absenceRequest", selectedAbsenceRequest);
                startActivity(absenceDetailsActivityIntent);
            }
        }
    }
}
