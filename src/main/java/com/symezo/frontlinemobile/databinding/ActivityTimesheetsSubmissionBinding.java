// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.common.view.FLProgressBar;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityTimesheetsSubmissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View checkBoxContainer;

  @NonNull
  public final View digitSignatureDivider;

  @NonNull
  public final RelativeLayout digitalSignatureContainer;

  @NonNull
  public final TextView numberOfDaysSelected;

  @NonNull
  public final TextView numberOfTimesheetsSelected;

  @NonNull
  public final Button submitTimeSheetsButton;

  @NonNull
  public final CheckBox submitTimeSheetsCheckbox;

  @NonNull
  public final FLProgressBar timeSheetSubmitProgressBar;

  @NonNull
  public final CheckBox timesheetCheckbox;

  @NonNull
  public final RelativeLayout timesheetSelectionContainer;

  @NonNull
  public final TextView timesheetSubmissionCancelTv;

  @NonNull
  public final TextView timesheetSubmissionDayWeekTv;

  @NonNull
  public final RelativeLayout timesheetSubmissionDayWeekWorkRl;

  @NonNull
  public final TextView timesheetSubmissionScheduledAmountTv;

  @NonNull
  public final LinearLayout timesheetSubmissionTeacherRl;

  @NonNull
  public final TextView timesheetSubmissionTotalAmountTv;

  @NonNull
  public final EditText timesheetsCommentEditText;

  @NonNull
  public final Button undoTimeSheetsButton;

  @NonNull
  public final EditText userPinText;

  private ActivityTimesheetsSubmissionBinding(@NonNull LinearLayout rootView, @NonNull View checkBoxContainer, @NonNull View digitSignatureDivider, @NonNull RelativeLayout digitalSignatureContainer, @NonNull TextView numberOfDaysSelected, @NonNull TextView numberOfTimesheetsSelected, @NonNull Button submitTimeSheetsButton, @NonNull CheckBox submitTimeSheetsCheckbox, @NonNull FLProgressBar timeSheetSubmitProgressBar, @NonNull CheckBox timesheetCheckbox, @NonNull RelativeLayout timesheetSelectionContainer, @NonNull TextView timesheetSubmissionCancelTv, @NonNull TextView timesheetSubmissionDayWeekTv, @NonNull RelativeLayout timesheetSubmissionDayWeekWorkRl, @NonNull TextView timesheetSubmissionScheduledAmountTv, @NonNull LinearLayout timesheetSubmissionTeacherRl, @NonNull TextView timesheetSubmissionTotalAmountTv, @NonNull EditText timesheetsCommentEditText, @NonNull Button undoTimeSheetsButton, @NonNull EditText userPinText) {
    this.rootView = rootView;
    this.checkBoxContainer = checkBoxContainer;
    this.digitSignatureDivider = digitSignatureDivider;
    this.digitalSignatureContainer = digitalSignatureContainer;
    this.numberOfDaysSelected = numberOfDaysSelected;
    this.numberOfTimesheetsSelected = numberOfTimesheetsSelected;
    this.submitTimeSheetsButton = submitTimeSheetsButton;
    this.submitTimeSheetsCheckbox = submitTimeSheetsCheckbox;
    this.timeSheetSubmitProgressBar = timeSheetSubmitProgressBar;
    this.timesheetCheckbox = timesheetCheckbox;
    this.timesheetSelectionContainer = timesheetSelectionContainer;
    this.timesheetSubmissionCancelTv = timesheetSubmissionCancelTv;
    this.timesheetSubmissionDayWeekTv = timesheetSubmissionDayWeekTv;
    this.timesheetSubmissionDayWeekWorkRl = timesheetSubmissionDayWeekWorkRl;
    this.timesheetSubmissionScheduledAmountTv = timesheetSubmissionScheduledAmountTv;
    this.timesheetSubmissionTeacherRl = timesheetSubmissionTeacherRl;
    this.timesheetSubmissionTotalAmountTv = timesheetSubmissionTotalAmountTv;
    this.timesheetsCommentEditText = timesheetsCommentEditText;
    this.undoTimeSheetsButton = undoTimeSheetsButton;
    this.userPinText = userPinText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTimesheetsSubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTimesheetsSubmissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_timesheets_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTimesheetsSubmissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.check_box_container;
      View checkBoxContainer = ViewBindings.findChildViewById(rootView, id);
      if (checkBoxContainer == null) {
        break missingId;
      }

      id = R.id.digit_signature_divider;
      View digitSignatureDivider = ViewBindings.findChildViewById(rootView, id);
      if (digitSignatureDivider == null) {
        break missingId;
      }

      id = R.id.digital_signature_container;
      RelativeLayout digitalSignatureContainer = ViewBindings.findChildViewById(rootView, id);
      if (digitalSignatureContainer == null) {
        break missingId;
      }

      id = R.id.number_of_days_selected;
      TextView numberOfDaysSelected = ViewBindings.findChildViewById(rootView, id);
      if (numberOfDaysSelected == null) {
        break missingId;
      }

      id = R.id.number_of_timesheets_selected;
      TextView numberOfTimesheetsSelected = ViewBindings.findChildViewById(rootView, id);
      if (numberOfTimesheetsSelected == null) {
        break missingId;
      }

      id = R.id.submit_time_sheets_button;
      Button submitTimeSheetsButton = ViewBindings.findChildViewById(rootView, id);
      if (submitTimeSheetsButton == null) {
        break missingId;
      }

      id = R.id.submit_time_sheets_checkbox;
      CheckBox submitTimeSheetsCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (submitTimeSheetsCheckbox == null) {
        break missingId;
      }

      id = R.id.time_sheet_submit_progress_bar;
      FLProgressBar timeSheetSubmitProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (timeSheetSubmitProgressBar == null) {
        break missingId;
      }

      id = R.id.timesheet_checkbox;
      CheckBox timesheetCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (timesheetCheckbox == null) {
        break missingId;
      }

      id = R.id.timesheet_selection_container;
      RelativeLayout timesheetSelectionContainer = ViewBindings.findChildViewById(rootView, id);
      if (timesheetSelectionContainer == null) {
        break missingId;
      }

      id = R.id.timesheet_submission_cancel_tv;
      TextView timesheetSubmissionCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (timesheetSubmissionCancelTv == null) {
        break missingId;
      }

      id = R.id.timesheet_submission_day_week_tv;
      TextView timesheetSubmissionDayWeekTv = ViewBindings.findChildViewById(rootView, id);
      if (timesheetSubmissionDayWeekTv == null) {
        break missingId;
      }

      id = R.id.timesheet_submission_day_week_work_rl;
      RelativeLayout timesheetSubmissionDayWeekWorkRl = ViewBindings.findChildViewById(rootView, id);
      if (timesheetSubmissionDayWeekWorkRl == null) {
        break missingId;
      }

      id = R.id.timesheet_submission_scheduled_amount_tv;
      TextView timesheetSubmissionScheduledAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (timesheetSubmissionScheduledAmountTv == null) {
        break missingId;
      }

      id = R.id.timesheet_submission_teacher_rl;
      LinearLayout timesheetSubmissionTeacherRl = ViewBindings.findChildViewById(rootView, id);
      if (timesheetSubmissionTeacherRl == null) {
        break missingId;
      }

      id = R.id.timesheet_submission_total_amount_tv;
      TextView timesheetSubmissionTotalAmountTv = ViewBindings.findChildViewById(rootView, id);
      if (timesheetSubmissionTotalAmountTv == null) {
        break missingId;
      }

      id = R.id.timesheets_comment_edit_text;
      EditText timesheetsCommentEditText = ViewBindings.findChildViewById(rootView, id);
      if (timesheetsCommentEditText == null) {
        break missingId;
      }

      id = R.id.undo_time_sheets_button;
      Button undoTimeSheetsButton = ViewBindings.findChildViewById(rootView, id);
      if (undoTimeSheetsButton == null) {
        break missingId;
      }

      id = R.id.user_pin_text;
      EditText userPinText = ViewBindings.findChildViewById(rootView, id);
      if (userPinText == null) {
        break missingId;
      }

      return new ActivityTimesheetsSubmissionBinding((LinearLayout) rootView, checkBoxContainer, digitSignatureDivider, digitalSignatureContainer, numberOfDaysSelected, numberOfTimesheetsSelected, submitTimeSheetsButton, submitTimeSheetsCheckbox, timeSheetSubmitProgressBar, timesheetCheckbox, timesheetSelectionContainer, timesheetSubmissionCancelTv, timesheetSubmissionDayWeekTv, timesheetSubmissionDayWeekWorkRl, timesheetSubmissionScheduledAmountTv, timesheetSubmissionTeacherRl, timesheetSubmissionTotalAmountTv, timesheetsCommentEditText, undoTimeSheetsButton, userPinText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
