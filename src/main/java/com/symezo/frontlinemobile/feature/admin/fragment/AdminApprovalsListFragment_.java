/*
 * Subclass of AdminApprovalsListFragment that carries out its parent's annotations: it inflates
 * the layout, looks up each @ViewById field, wires the error-view click and the list item click,
 * calls afterViewsSet, and moves updateUI onto the main thread. During onCreate it makes its own
 * OnViewChangedNotifier current so init_ registers this fragment with it, then restores the
 * previous notifier. onViewCreated fires that notifier, which calls onViewChanged to do the
 * binding. onDestroyView clears the content view and every bound field. The nested builder creates
 * instances of this subclass, so the parent's annotations only work on fragments made through it.
 */
package com.symezo.frontlinemobile.feature.admin.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF;
import com.google.android.material.tabs.TabLayout;

import java.util.List;

import org.androidannotations.api.UiThreadExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

@SuppressWarnings({
    "unchecked",
    "deprecation"
})
public final class AdminApprovalsListFragment_
    extends AdminApprovalsListFragment
    implements HasViews, OnViewChangedListener
{

    // Only listeners registered while this notifier is current receive its notifications, which
    // keeps the binding to this one fragment.
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier it displaces; restoring it afterwards limits this
        // instance's notifier to the registration made in init_.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // contentView_ is null before onCreateView and after onDestroyView, and every lookup
        // returns null then.
        if (contentView_ == null) {
            return null;
        }
        return (T) contentView_.findViewById(id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The parent's view is used if it supplies one; otherwise the layout is inflated with
        // attachToRoot false, because the fragment system attaches the returned view itself.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_tabbed_list_container, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The bound fields stay null until the next onViewCreated binds them again.
        contentView_ = null;
        approvalsTabLayout = null;
        approvalsListFragmentContainer = null;
        progressContainer = null;
        absenceApprovalListView = null;
        errorView = null;
        refreshLayout = null;
        noApprovalsView = null;
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Triggers onViewChanged, which binds the views and then runs afterViewsSet.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static FragmentBuilder_ builder() {
        return new FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Each lookup casts to the field's type and yields null if the id is absent from the
        // layout.
        approvalsTabLayout = ((TabLayout) hasViews.internalFindViewById(R.id.list_container_tab_layout));
        approvalsListFragmentContainer = ((FrameLayout) hasViews.internalFindViewById(R.id.list_container_fragment_container));
        progressContainer = ((LinearLayout) hasViews.internalFindViewById(R.id.list_container_main_progress_container));
        absenceApprovalListView = ((ListView) hasViews.internalFindViewById(R.id.approvals_widget_list));
        errorView = ((LinearLayout) hasViews.internalFindViewById(R.id.timeout_error_view));
        refreshLayout = ((SwipeRefreshLayout) hasViews.internalFindViewById(R.id.refresh_layout));
        noApprovalsView = ((LinearLayout) hasViews.internalFindViewById(R.id.no_approvals_view));
        View view_timeout_error_view = hasViews.internalFindViewById(R.id.timeout_error_view);
        // The listeners are attached only when the views exist in the layout.
        if (view_timeout_error_view!= null) {
            view_timeout_error_view.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    AdminApprovalsListFragment_.this.onClickReload();
                }

            }
            );
        }
        if (absenceApprovalListView!= null) {
            absenceApprovalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    AdminApprovalsListFragment_.this.onClickAbsenceApprovalsList(position);
                }

            }
            );
        }
        // Runs last, so afterViewsSet sees every field and listener already in place.
        afterViewsSet();
    }

    @Override
    protected void updateUI(final List<AbsenceRequestBFF> approvals) {
        // Hands the parent's updateUI to the main thread with no delay, so callers on any thread
        // can call it.
        UiThreadExecutor.runTask("", new Runnable() {


            @Override
            public void run() {
                AdminApprovalsListFragment_.super.updateUI(approvals);
            }

        }
        , 0L);
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, AdminApprovalsListFragment>
    {


        @Override
        public AdminApprovalsListFragment build() {
            // Builds this subclass, not the parent, and applies the arguments collected by the
            // builder.
            AdminApprovalsListFragment_ fragment_ = new AdminApprovalsListFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }

    }

}
