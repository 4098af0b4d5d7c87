package com.symezo.frontlinemobile.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

/**
 * View binding of layout fragment_tabbed_list_container as the approvals list reads it; the
 * fragment finds the views and builds it.
 */
public final class FragmentTabbedListContainerBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView approvalsWidgetList;

    /** The included timeout view; its retry text has the id retry_text. */
    @NonNull
    public final View includesApprovalLayout;

    @NonNull
    public final LinearLayout listContainerMainProgressContainer;

    @NonNull
    public final TabLayout listContainerTabLayout;

    @NonNull
    public final LinearLayout noApprovalsView;

    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final LinearLayout timeoutErrorView;

    public FragmentTabbedListContainerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView approvalsWidgetList,
            @NonNull View includesApprovalLayout, @NonNull LinearLayout listContainerMainProgressContainer,
            @NonNull TabLayout listContainerTabLayout, @NonNull LinearLayout noApprovalsView,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull LinearLayout timeoutErrorView) {
        this.rootView = rootView;
        this.approvalsWidgetList = approvalsWidgetList;
        this.includesApprovalLayout = includesApprovalLayout;
        this.listContainerMainProgressContainer = listContainerMainProgressContainer;
        this.listContainerTabLayout = listContainerTabLayout;
        this.noApprovalsView = noApprovalsView;
        this.refreshLayout = refreshLayout;
        this.timeoutErrorView = timeoutErrorView;
    }

    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
