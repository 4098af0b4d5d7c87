// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.timeclock.view.TimeClockWidgetView;
import java.lang.NullPointerException;
import java.lang.Override;

public final class ActivityTimeClockLangingPageTimeClockWidgetViewBinding implements ViewBinding {
  @NonNull
  private final TimeClockWidgetView rootView;

  @NonNull
  public final TimeClockWidgetView timeClockWidgetView;

  private ActivityTimeClockLangingPageTimeClockWidgetViewBinding(@NonNull TimeClockWidgetView rootView,
      @NonNull TimeClockWidgetView timeClockWidgetView) {
    this.rootView = rootView;
    this.timeClockWidgetView = timeClockWidgetView;
  }

  @Override
  @NonNull
  public TimeClockWidgetView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimeClockLangingPageTimeClockWidgetViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimeClockLangingPageTimeClockWidgetViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_time_clock_langing_page_time_clock_widget_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimeClockLangingPageTimeClockWidgetViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    TimeClockWidgetView timeClockWidgetView = (TimeClockWidgetView) rootView;
    return new ActivityTimeClockLangingPageTimeClockWidgetViewBinding(timeClockWidgetView, timeClockWidgetView);
  }
}
