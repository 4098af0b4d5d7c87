// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import com.symezo.frontlinemobile.feature.timesheets.views.PaidLeaveEventView;
import com.symezo.frontlinemobile.feature.timesheets.views.TimeSheetClockEventView;
import com.symezo.frontlinemobile.feature.timesheets.views.TimeSheetScheduleEventView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class CellTimesheetDayEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PaidLeaveEventView paidLeaveEventView;

  @NonNull
  public final TimeSheetClockEventView timesheetClockEventView;

  @NonNull
  public final TimeSheetScheduleEventView timesheetClockScheduleView;

  private CellTimesheetDayEventsBinding(@NonNull LinearLayout rootView, @NonNull PaidLeaveEventView paidLeaveEventView, @NonNull TimeSheetClockEventView timesheetClockEventView, @NonNull TimeSheetScheduleEventView timesheetClockScheduleView) {
    this.rootView = rootView;
    this.paidLeaveEventView = paidLeaveEventView;
    this.timesheetClockEventView = timesheetClockEventView;
    this.timesheetClockScheduleView = timesheetClockScheduleView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTimesheetDayEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTimesheetDayEventsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_timesheet_day_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTimesheetDayEventsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.paid_leave_event_view;
      PaidLeaveEventView paidLeaveEventView = ViewBindings.findChildViewById(rootView, id);
      if (paidLeaveEventView == null) {
        break missingId;
      }

      id = R.id.timesheet_clock_event_view;
      TimeSheetClockEventView timesheetClockEventView = ViewBindings.findChildViewById(rootView, id);
      if (timesheetClockEventView == null) {
        break missingId;
      }

      id = R.id.timesheet_clock_schedule_view;
      TimeSheetScheduleEventView timesheetClockScheduleView = ViewBindings.findChildViewById(rootView, id);
      if (timesheetClockScheduleView == null) {
        break missingId;
      }

      return new CellTimesheetDayEventsBinding((LinearLayout) rootView, paidLeaveEventView, timesheetClockEventView, timesheetClockScheduleView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
