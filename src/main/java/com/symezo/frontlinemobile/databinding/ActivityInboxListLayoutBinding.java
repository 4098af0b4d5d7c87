package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.symezo.frontlinemobile.R;

/** View binding for R.layout.activity_inbox_list_layout, in the generated shape. */
public final class ActivityInboxListLayoutBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final CoordinatorLayout inboxCoordinatorLayout;

  @NonNull
  public final ComposeView inboxListComposeView;

  @NonNull
  public final SwipeRefreshLayout inboxListSwipeLayout;

  private ActivityInboxListLayoutBinding(@NonNull CoordinatorLayout rootView,
      @NonNull CoordinatorLayout inboxCoordinatorLayout,
      @NonNull ComposeView inboxListComposeView,
      @NonNull SwipeRefreshLayout inboxListSwipeLayout) {
    this.rootView = rootView;
    this.inboxCoordinatorLayout = inboxCoordinatorLayout;
    this.inboxListComposeView = inboxListComposeView;
    this.inboxListSwipeLayout = inboxListSwipeLayout;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInboxListLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInboxListLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inbox_list_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInboxListLayoutBinding bind(@NonNull View rootView) {
    CoordinatorLayout inboxCoordinatorLayout = (CoordinatorLayout) rootView;
    return new ActivityInboxListLayoutBinding((CoordinatorLayout) rootView, inboxCoordinatorLayout,
        rootView.findViewById(R.id.inbox_list_compose_view),
        rootView.findViewById(R.id.inbox_list_swipe_layout));
  }
}
