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
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityTimesheetWeekViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout hoursPerRoleContainer;

  @NonNull
  public final LayoutTimeoutBinding includesWeekLayoutTimeout;

  @NonNull
  public final Button submitTimeSheetButton;

  @NonNull
  public final SwipeRefreshLayout swipeLayout;

  @NonNull
  public final Button timeSheetCalendarButton;

  @NonNull
  public final View timeSheetCalendarLeftArrow;

  @NonNull
  public final View timeSheetCalendarRightArrow;

  @NonNull
  public final RecyclerView timeSheetWeekList;

  @NonNull
  public final View timeSheetWeekReloadText;

  @NonNull
  public final TextView timeSheetWeekScheduledAmount;

  @NonNull
  public final LinearLayout timeSheetWeekTimeoutErrorView;

  @NonNull
  public final TextView timeSheetWeekUndoSubmissionText;

  @NonNull
  public final RelativeLayout timeSheetWeekViewSubmitTimeSheetContainer;

  @NonNull
  public final TextView timeSheetWeekViewTotalAmount;

  @NonNull
  public final TextView timesheetWeekRangeText;

  @NonNull
  public final View undoContainer;

  @NonNull
  public final TextView undoIcon;

  @NonNull
  public final RelativeLayout weekTotalContainer;

  @NonNull
  public final LinearLayout weekViewMainProgressContainer;

  private ActivityTimesheetWeekViewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout hoursPerRoleContainer, @NonNull LayoutTimeoutBinding includesWeekLayoutTimeout, @NonNull Button submitTimeSheetButton, @NonNull SwipeRefreshLayout swipeLayout, @NonNull Button timeSheetCalendarButton, @NonNull View timeSheetCalendarLeftArrow, @NonNull View timeSheetCalendarRightArrow, @NonNull RecyclerView timeSheetWeekList, @NonNull View timeSheetWeekReloadText, @NonNull TextView timeSheetWeekScheduledAmount, @NonNull LinearLayout timeSheetWeekTimeoutErrorView, @NonNull TextView timeSheetWeekUndoSubmissionText, @NonNull RelativeLayout timeSheetWeekViewSubmitTimeSheetContainer, @NonNull TextView timeSheetWeekViewTotalAmount, @NonNull TextView timesheetWeekRangeText, @NonNull View undoContainer, @NonNull TextView undoIcon, @NonNull RelativeLayout weekTotalContainer, @NonNull LinearLayout weekViewMainProgressContainer) {
    this.rootView = rootView;
    this.hoursPerRoleContainer = hoursPerRoleContainer;
    this.includesWeekLayoutTimeout = includesWeekLayoutTimeout;
    this.submitTimeSheetButton = submitTimeSheetButton;
    this.swipeLayout = swipeLayout;
    this.timeSheetCalendarButton = timeSheetCalendarButton;
    this.timeSheetCalendarLeftArrow = timeSheetCalendarLeftArrow;
    this.timeSheetCalendarRightArrow = timeSheetCalendarRightArrow;
    this.timeSheetWeekList = timeSheetWeekList;
    this.timeSheetWeekReloadText = timeSheetWeekReloadText;
    this.timeSheetWeekScheduledAmount = timeSheetWeekScheduledAmount;
    this.timeSheetWeekTimeoutErrorView = timeSheetWeekTimeoutErrorView;
    this.timeSheetWeekUndoSubmissionText = timeSheetWeekUndoSubmissionText;
    this.timeSheetWeekViewSubmitTimeSheetContainer = timeSheetWeekViewSubmitTimeSheetContainer;
    this.timeSheetWeekViewTotalAmount = timeSheetWeekViewTotalAmount;
    this.timesheetWeekRangeText = timesheetWeekRangeText;
    this.undoContainer = undoContainer;
    this.undoIcon = undoIcon;
    this.weekTotalContainer = weekTotalContainer;
    this.weekViewMainProgressContainer = weekViewMainProgressContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimesheetWeekViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimesheetWeekViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_timesheet_week_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimesheetWeekViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hours_per_role_container;
      LinearLayout hoursPerRoleContainer = ViewBindings.findChildViewById(rootView, id);
      if (hoursPerRoleContainer == null) {
        break missingId;
      }

      id = R.id.includes_week_layout_timeout;
      View includesWeekLayoutTimeout = ViewBindings.findChildViewById(rootView, id);
      if (includesWeekLayoutTimeout == null) {
        break missingId;
      }
      LayoutTimeoutBinding binding_includesWeekLayoutTimeout = LayoutTimeoutBinding.bind(includesWeekLayoutTimeout);

      id = R.id.submit_time_sheet_button;
      Button submitTimeSheetButton = ViewBindings.findChildViewById(rootView, id);
      if (submitTimeSheetButton == null) {
        break missingId;
      }

      id = R.id.swipe_layout;
      SwipeRefreshLayout swipeLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeLayout == null) {
        break missingId;
      }

      id = R.id.time_sheet_calendar_button;
      Button timeSheetCalendarButton = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetCalendarButton == null) {
        break missingId;
      }

      id = R.id.time_sheet_calendar_left_arrow;
      View timeSheetCalendarLeftArrow = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetCalendarLeftArrow == null) {
        break missingId;
      }

      id = R.id.time_sheet_calendar_right_arrow;
      View timeSheetCalendarRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetCalendarRightArrow == null) {
        break missingId;
      }

      id = R.id.time_sheet_week_list;
      RecyclerView timeSheetWeekList = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetWeekList == null) {
        break missingId;
      }

      id = R.id.time_sheet_week_reload_text;
      View timeSheetWeekReloadText = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetWeekReloadText == null) {
        break missingId;
      }

      id = R.id.time_sheet_week_scheduled_amount;
      TextView timeSheetWeekScheduledAmount = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetWeekScheduledAmount == null) {
        break missingId;
      }

      id = R.id.time_sheet_week_timeout_error_view;
      LinearLayout timeSheetWeekTimeoutErrorView = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetWeekTimeoutErrorView == null) {
        break missingId;
      }

      id = R.id.time_sheet_week_undo_submission_text;
      TextView timeSheetWeekUndoSubmissionText = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetWeekUndoSubmissionText == null) {
        break missingId;
      }

      id = R.id.time_sheet_week_view_submit_time_sheet_container;
      RelativeLayout timeSheetWeekViewSubmitTimeSheetContainer = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetWeekViewSubmitTimeSheetContainer == null) {
        break missingId;
      }

      id = R.id.time_sheet_week_view_total_amount;
      TextView timeSheetWeekViewTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetWeekViewTotalAmount == null) {
        break missingId;
      }

      id = R.id.timesheet_week_range_text;
      TextView timesheetWeekRangeText = ViewBindings.findChildViewById(rootView, id);
      if (timesheetWeekRangeText == null) {
        break missingId;
      }

      id = R.id.undo_container;
      View undoContainer = ViewBindings.findChildViewById(rootView, id);
      if (undoContainer == null) {
        break missingId;
      }

      id = R.id.undo_icon;
      TextView undoIcon = ViewBindings.findChildViewById(rootView, id);
      if (undoIcon == null) {
        break missingId;
      }

      id = R.id.week_total_container;
      RelativeLayout weekTotalContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekTotalContainer == null) {
        break missingId;
      }

      id = R.id.week_view_main_progress_container;
      LinearLayout weekViewMainProgressContainer = ViewBindings.findChildViewById(rootView, id);
      if (weekViewMainProgressContainer == null) {
        break missingId;
      }

      return new ActivityTimesheetWeekViewBinding((LinearLayout) rootView, hoursPerRoleContainer, binding_includesWeekLayoutTimeout, submitTimeSheetButton, swipeLayout, timeSheetCalendarButton, timeSheetCalendarLeftArrow, timeSheetCalendarRightArrow, timeSheetWeekList, timeSheetWeekReloadText, timeSheetWeekScheduledAmount, timeSheetWeekTimeoutErrorView, timeSheetWeekUndoSubmissionText, timeSheetWeekViewSubmitTimeSheetContainer, timeSheetWeekViewTotalAmount, timesheetWeekRangeText, undoContainer, undoIcon, weekTotalContainer, weekViewMainProgressContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
