// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityTimeClockLandingPageBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final TextView currentTime;

  @NonNull
  public final TextView landingPageStatus;

  @NonNull
  public final RecyclerView timeClockHistoryRecyclerView;

  @NonNull
  public final RecyclerView timeClockWidgetsRecyclerView;

  private ActivityTimeClockLandingPageBinding(@NonNull SwipeRefreshLayout rootView, @NonNull TextView currentTime, @NonNull TextView landingPageStatus, @NonNull RecyclerView timeClockHistoryRecyclerView, @NonNull RecyclerView timeClockWidgetsRecyclerView) {
    this.rootView = rootView;
    this.currentTime = currentTime;
    this.landingPageStatus = landingPageStatus;
    this.timeClockHistoryRecyclerView = timeClockHistoryRecyclerView;
    this.timeClockWidgetsRecyclerView = timeClockWidgetsRecyclerView;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeClockLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeClockLandingPageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_time_clock_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeClockLandingPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.current_time;
      TextView currentTime = ViewBindings.findChildViewById(rootView, id);
      if (currentTime == null) {
        break missingId;
      }

      id = R.id.landing_page_status;
      TextView landingPageStatus = ViewBindings.findChildViewById(rootView, id);
      if (landingPageStatus == null) {
        break missingId;
      }

      id = R.id.time_clock_history_recycler_view;
      RecyclerView timeClockHistoryRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeClockHistoryRecyclerView == null) {
        break missingId;
      }

      id = R.id.time_clock_widgets_recycler_view;
      RecyclerView timeClockWidgetsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (timeClockWidgetsRecyclerView == null) {
        break missingId;
      }

      return new ActivityTimeClockLandingPageBinding((SwipeRefreshLayout) rootView, currentTime, landingPageStatus, timeClockHistoryRecyclerView, timeClockWidgetsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
