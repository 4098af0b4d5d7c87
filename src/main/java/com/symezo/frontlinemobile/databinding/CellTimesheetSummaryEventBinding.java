// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class CellTimesheetSummaryEventBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView clockInLabel;

  @NonNull
  public final TextView clockInTime;

  @NonNull
  public final TextView clockOutLabel;

  @NonNull
  public final TextView clockOutTime;

  @NonNull
  public final TextView durationView;

  @NonNull
  public final TextView eventLabel;

  @NonNull
  public final TextView eventName;

  @NonNull
  public final TextView inCommentIcon;

  @NonNull
  public final TextView outCommentIcon;

  private CellTimesheetSummaryEventBinding(@NonNull LinearLayout rootView, @NonNull TextView clockInLabel, @NonNull TextView clockInTime, @NonNull TextView clockOutLabel, @NonNull TextView clockOutTime, @NonNull TextView durationView, @NonNull TextView eventLabel, @NonNull TextView eventName, @NonNull TextView inCommentIcon, @NonNull TextView outCommentIcon) {
    this.rootView = rootView;
    this.clockInLabel = clockInLabel;
    this.clockInTime = clockInTime;
    this.clockOutLabel = clockOutLabel;
    this.clockOutTime = clockOutTime;
    this.durationView = durationView;
    this.eventLabel = eventLabel;
    this.eventName = eventName;
    this.inCommentIcon = inCommentIcon;
    this.outCommentIcon = outCommentIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTimesheetSummaryEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTimesheetSummaryEventBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_timesheet_summary_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTimesheetSummaryEventBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.clock_in_label;
      TextView clockInLabel = ViewBindings.findChildViewById(rootView, id);
      if (clockInLabel == null) {
        break missingId;
      }

      id = R.id.clock_in_time;
      TextView clockInTime = ViewBindings.findChildViewById(rootView, id);
      if (clockInTime == null) {
        break missingId;
      }

      id = R.id.clock_out_label;
      TextView clockOutLabel = ViewBindings.findChildViewById(rootView, id);
      if (clockOutLabel == null) {
        break missingId;
      }

      id = R.id.clock_out_time;
      TextView clockOutTime = ViewBindings.findChildViewById(rootView, id);
      if (clockOutTime == null) {
        break missingId;
      }

      id = R.id.duration_view;
      TextView durationView = ViewBindings.findChildViewById(rootView, id);
      if (durationView == null) {
        break missingId;
      }

      id = R.id.event_label;
      TextView eventLabel = ViewBindings.findChildViewById(rootView, id);
      if (eventLabel == null) {
        break missingId;
      }

      id = R.id.event_name;
      TextView eventName = ViewBindings.findChildViewById(rootView, id);
      if (eventName == null) {
        break missingId;
      }

      id = R.id.in_comment_icon;
      TextView inCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (inCommentIcon == null) {
        break missingId;
      }

      id = R.id.out_comment_icon;
      TextView outCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (outCommentIcon == null) {
        break missingId;
      }

      return new CellTimesheetSummaryEventBinding((LinearLayout) rootView, clockInLabel, clockInTime, clockOutLabel, clockOutTime, durationView, eventLabel, eventName, inCommentIcon, outCommentIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
