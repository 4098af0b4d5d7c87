// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityTimesheetDayViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dayTotalContainer;

  @NonNull
  public final LinearLayout dayViewHoursPerRoleContainer;

  @NonNull
  public final LinearLayout dayViewMainProgressContainer;

  @NonNull
  public final Button dayViewSubmitTimeSheetButton;

  @NonNull
  public final LayoutTimeoutBinding includesDayLayoutTimeout;

  @NonNull
  public final TextView noTimesheetsText;

  @NonNull
  public final TextView rejectedDayMessage;

  @NonNull
  public final View reloadTimesheets;

  @NonNull
  public final RecyclerView rvTimeSheetDay;

  @NonNull
  public final TextView showHideRoleMinutesDayView;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final Button timeSheetDayCalendarButton;

  @NonNull
  public final View timeSheetDayCalendarLeftArrow;

  @NonNull
  public final View timeSheetDayCalendarRightArrow;

  @NonNull
  public final LinearLayout timeSheetDayErrorView;

  @NonNull
  public final TextView timeSheetDayScheduledAmount;

  @NonNull
  public final NestedScrollView timeSheetDayScrollView;

  @NonNull
  public final TextView timeSheetDayUndoSubmissionText;

  @NonNull
  public final LinearLayout timeSheetDayViewContainer;

  @NonNull
  public final LinearLayout timeSheetDayViewHeader;

  @NonNull
  public final RelativeLayout timeSheetDayViewSubmitTimeSheetContainer;

  @NonNull
  public final TextView timeSheetDayViewTotalAmount;

  @NonNull
  public final RelativeLayout timeSheetDayViewTotalContainer;

  @NonNull
  public final TextView timesheetDayText;

  @NonNull
  public final TextView undoIcon;

  @NonNull
  public final View undoTimesheetContainer;

  private ActivityTimesheetDayViewBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout dayTotalContainer, @NonNull LinearLayout dayViewHoursPerRoleContainer, @NonNull LinearLayout dayViewMainProgressContainer, @NonNull Button dayViewSubmitTimeSheetButton, @NonNull LayoutTimeoutBinding includesDayLayoutTimeout, @NonNull TextView noTimesheetsText, @NonNull TextView rejectedDayMessage, @NonNull View reloadTimesheets, @NonNull RecyclerView rvTimeSheetDay, @NonNull TextView showHideRoleMinutesDayView, @NonNull SwipeRefreshLayout swipeLayout, @NonNull Button timeSheetDayCalendarButton, @NonNull View timeSheetDayCalendarLeftArrow, @NonNull View timeSheetDayCalendarRightArrow, @NonNull LinearLayout timeSheetDayErrorView, @NonNull TextView timeSheetDayScheduledAmount, @NonNull NestedScrollView timeSheetDayScrollView, @NonNull TextView timeSheetDayUndoSubmissionText, @NonNull LinearLayout timeSheetDayViewContainer, @NonNull LinearLayout timeSheetDayViewHeader, @NonNull RelativeLayout timeSheetDayViewSubmitTimeSheetContainer, @NonNull TextView timeSheetDayViewTotalAmount, @NonNull RelativeLayout timeSheetDayViewTotalContainer, @NonNull TextView timesheetDayText, @NonNull TextView undoIcon, @NonNull View undoTimesheetContainer) {
    this.rootView = rootView;
    this.dayTotalContainer = dayTotalContainer;
    this.dayViewHoursPerRoleContainer = dayViewHoursPerRoleContainer;
    this.dayViewMainProgressContainer = dayViewMainProgressContainer;
    this.dayViewSubmitTimeSheetButton = dayViewSubmitTimeSheetButton;
    this.includesDayLayoutTimeout = includesDayLayoutTimeout;
    this.noTimesheetsText = noTimesheetsText;
    this.rejectedDayMessage = rejectedDayMessage;
    this.reloadTimesheets = reloadTimesheets;
    this.rvTimeSheetDay = rvTimeSheetDay;
    this.showHideRoleMinutesDayView = showHideRoleMinutesDayView;
    this.swipeLayout = swipeLayout;
    this.timeSheetDayCalendarButton = timeSheetDayCalendarButton;
    this.timeSheetDayCalendarLeftArrow = timeSheetDayCalendarLeftArrow;
    this.timeSheetDayCalendarRightArrow = timeSheetDayCalendarRightArrow;
    this.timeSheetDayErrorView = timeSheetDayErrorView;
    this.timeSheetDayScheduledAmount = timeSheetDayScheduledAmount;
    this.timeSheetDayScrollView = timeSheetDayScrollView;
    this.timeSheetDayUndoSubmissionText = timeSheetDayUndoSubmissionText;
    this.timeSheetDayViewContainer = timeSheetDayViewContainer;
    this.timeSheetDayViewHeader = timeSheetDayViewHeader;
    this.timeSheetDayViewSubmitTimeSheetContainer = timeSheetDayViewSubmitTimeSheetContainer;
    this.timeSheetDayViewTotalAmount = timeSheetDayViewTotalAmount;
    this.timeSheetDayViewTotalContainer = timeSheetDayViewTotalContainer;
    this.timesheetDayText = timesheetDayText;
    this.undoIcon = undoIcon;
    this.undoTimesheetContainer = undoTimesheetContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimesheetDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimesheetDayViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_timesheet_day_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimesheetDayViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.day_total_container;
      RelativeLayout dayTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayTotalContainer == null) {
        break missingId;
      }

      id = R.id.day_view_hours_per_role_container;
      LinearLayout dayViewHoursPerRoleContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayViewHoursPerRoleContainer == null) {
        break missingId;
      }

      id = R.id.day_view_main_progress_container;
      LinearLayout dayViewMainProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (dayViewMainProgressContainer == null) {
        break missingId;
      }

      id = R.id.day_view_submit_time_sheet_button;
      Button dayViewSubmitTimeSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (dayViewSubmitTimeSheetButton == null) {
        break missingId;
      }

      id = R.id.includes_day_layout_timeout;
      View includesDayLayoutTimeout = ViewBindings.findChildViewById(rootView, id);
      if (includesDayLayoutTimeout == null) {
        break missingId;
      }
      LayoutTimeoutBinding binding_includesDayLayoutTimeout = LayoutTimeoutBinding.bind(includesDayLayoutTimeout);

      id = R.id.no_timesheets_text;
      TextView noTimesheetsText = ViewBindings.findChildViewById(rootView, id);
      if (noTimesheetsText == null) {
        break missingId;
      }

      id = R.id.rejected_day_message;
      TextView rejectedDayMessage = ViewBindings.findChildViewById(rootView, id);
      if (rejectedDayMessage == null) {
        break missingId;
      }

      id = R.id.reload_timesheets;
      View reloadTimesheets = ViewBindings.findChildViewById(rootView, id);
      if (reloadTimesheets == null) {
        break missingId;
      }

      id = R.id.rv_time_sheet_day;
      RecyclerView rvTimeSheetDay = ViewBindings.findChildViewById(rootView, id);
      if (rvTimeSheetDay == null) {
        break missingId;
      }

      id = R.id.show_hide_role_minutes_day_view;
      TextView showHideRoleMinutesDayView = ViewBindings.findChildViewById(rootView, id);
      if (showHideRoleMinutesDayView == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_calendar_button;
      Button timeSheetDayCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayCalendarButton == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_calendar_left_arrow;
      View timeSheetDayCalendarLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayCalendarLeftArrow == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_calendar_right_arrow;
      View timeSheetDayCalendarRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayCalendarRightArrow == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_error_view;
      LinearLayout timeSheetDayErrorView = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayErrorView == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_scheduled_amount;
      TextView timeSheetDayScheduledAmount = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayScheduledAmount == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_scroll_view;
      NestedScrollView timeSheetDayScrollView = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayScrollView == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_undo_submission_text;
      TextView timeSheetDayUndoSubmissionText = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayUndoSubmissionText == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_view_container;
      LinearLayout timeSheetDayViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayViewContainer == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_view_header;
      LinearLayout timeSheetDayViewHeader = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayViewHeader == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_view_submit_time_sheet_container;
      RelativeLayout timeSheetDayViewSubmitTimeSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayViewSubmitTimeSheetContainer == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_view_total_amount;
      TextView timeSheetDayViewTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayViewTotalAmount == null) {
        break missingId;
      }

      id = R.id.time_sheet_day_view_total_container;
      RelativeLayout timeSheetDayViewTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetDayViewTotalContainer == null) {
        break missingId;
      }

      id = R.id.timesheet_day_text;
      TextView timesheetDayText = ViewBindings.findChildViewById(rootView, id);
      if (timesheetDayText == null) {
        break missingId;
      }

      id = R.id.undo_icon;
      TextView undoIcon = ViewBindings.findChildViewById(rootView, id);
      if (undoIcon == null) {
        break missingId;
      }

      id = R.id.undo_timesheet_container;
      View undoTimesheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (undoTimesheetContainer == null) {
        break missingId;
      }

      return new ActivityTimesheetDayViewBinding((LinearLayout) rootView, dayTotalContainer, dayViewHoursPerRoleContainer, dayViewMainProgressContainer, dayViewSubmitTimeSheetButton, binding_includesDayLayoutTimeout, noTimesheetsText, rejectedDayMessage, reloadTimesheets, rvTimeSheetDay, showHideRoleMinutesDayView, swipeLayout, timeSheetDayCalendarButton, timeSheetDayCalendarLeftArrow, timeSheetDayCalendarRightArrow, timeSheetDayErrorView, timeSheetDayScheduledAmount, timeSheetDayScrollView, timeSheetDayUndoSubmissionText, timeSheetDayViewContainer, timeSheetDayViewHeader, timeSheetDayViewSubmitTimeSheetContainer, timeSheetDayViewTotalAmount, timeSheetDayViewTotalContainer, timesheetDayText, undoIcon, undoTimesheetContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
