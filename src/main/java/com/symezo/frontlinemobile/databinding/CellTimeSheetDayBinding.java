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

public final class CellTimeSheetDayBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellTimeSheetDayApprovedStatus;

  @NonNull
  public final TextView cellTimeSheetDayOfWeek;

  @NonNull
  public final TextView cellTimeSheetDayPartiallyStatus;

  @NonNull
  public final TextView cellTimeSheetDayRejectedStatus;

  @NonNull
  public final TextView cellTimeSheetDayRightArrow;

  @NonNull
  public final TextView cellTimeSheetDaySubmittedStatus;

  @NonNull
  public final TextView cellTimeSheetDayTotalTime;

  @NonNull
  public final TextView paidTimeOffCalendarIcon;

  @NonNull
  public final TextView rightBlueTodayTriangle;

  private CellTimeSheetDayBinding(@NonNull LinearLayout rootView, @NonNull TextView cellTimeSheetDayApprovedStatus, @NonNull TextView cellTimeSheetDayOfWeek, @NonNull TextView cellTimeSheetDayPartiallyStatus, @NonNull TextView cellTimeSheetDayRejectedStatus, @NonNull TextView cellTimeSheetDayRightArrow, @NonNull TextView cellTimeSheetDaySubmittedStatus, @NonNull TextView cellTimeSheetDayTotalTime, @NonNull TextView paidTimeOffCalendarIcon, @NonNull TextView rightBlueTodayTriangle) {
    this.rootView = rootView;
    this.cellTimeSheetDayApprovedStatus = cellTimeSheetDayApprovedStatus;
    this.cellTimeSheetDayOfWeek = cellTimeSheetDayOfWeek;
    this.cellTimeSheetDayPartiallyStatus = cellTimeSheetDayPartiallyStatus;
    this.cellTimeSheetDayRejectedStatus = cellTimeSheetDayRejectedStatus;
    this.cellTimeSheetDayRightArrow = cellTimeSheetDayRightArrow;
    this.cellTimeSheetDaySubmittedStatus = cellTimeSheetDaySubmittedStatus;
    this.cellTimeSheetDayTotalTime = cellTimeSheetDayTotalTime;
    this.paidTimeOffCalendarIcon = paidTimeOffCalendarIcon;
    this.rightBlueTodayTriangle = rightBlueTodayTriangle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTimeSheetDayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTimeSheetDayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_time_sheet_day, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTimeSheetDayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cell_time_sheet_day_approved_status;
      TextView cellTimeSheetDayApprovedStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellTimeSheetDayApprovedStatus == null) {
        break missingId;
      }

      id = R.id.cell_time_sheet_day_of_week;
      TextView cellTimeSheetDayOfWeek = ViewBindings.findChildViewById(rootView, id);
      if (cellTimeSheetDayOfWeek == null) {
        break missingId;
      }

      id = R.id.cell_time_sheet_day_partially_status;
      TextView cellTimeSheetDayPartiallyStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellTimeSheetDayPartiallyStatus == null) {
        break missingId;
      }

      id = R.id.cell_time_sheet_day_rejected_status;
      TextView cellTimeSheetDayRejectedStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellTimeSheetDayRejectedStatus == null) {
        break missingId;
      }

      id = R.id.cell_time_sheet_day_right_arrow;
      TextView cellTimeSheetDayRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (cellTimeSheetDayRightArrow == null) {
        break missingId;
      }

      id = R.id.cell_time_sheet_day_submitted_status;
      TextView cellTimeSheetDaySubmittedStatus = ViewBindings.findChildViewById(rootView, id);
      if (cellTimeSheetDaySubmittedStatus == null) {
        break missingId;
      }

      id = R.id.cell_time_sheet_day_total_time;
      TextView cellTimeSheetDayTotalTime = ViewBindings.findChildViewById(rootView, id);
      if (cellTimeSheetDayTotalTime == null) {
        break missingId;
      }

      id = R.id.paid_time_off_calendar_icon;
      TextView paidTimeOffCalendarIcon = ViewBindings.findChildViewById(rootView, id);
      if (paidTimeOffCalendarIcon == null) {
        break missingId;
      }

      id = R.id.right_blue_today_triangle;
      TextView rightBlueTodayTriangle = ViewBindings.findChildViewById(rootView, id);
      if (rightBlueTodayTriangle == null) {
        break missingId;
      }

      return new CellTimeSheetDayBinding((LinearLayout) rootView, cellTimeSheetDayApprovedStatus, cellTimeSheetDayOfWeek, cellTimeSheetDayPartiallyStatus, cellTimeSheetDayRejectedStatus, cellTimeSheetDayRightArrow, cellTimeSheetDaySubmittedStatus, cellTimeSheetDayTotalTime, paidTimeOffCalendarIcon, rightBlueTodayTriangle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
