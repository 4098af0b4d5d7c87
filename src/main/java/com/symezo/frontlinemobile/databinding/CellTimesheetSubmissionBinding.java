// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class CellTimesheetSubmissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout selectTimesheetSubmissionParentCell;

  @NonNull
  public final CheckBox timesheetSelectedCheckbox;

  @NonNull
  public final TextView weekSummaryDate;

  @NonNull
  public final TextView weekSummaryDateTimesheetCount;

  private CellTimesheetSubmissionBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout selectTimesheetSubmissionParentCell, @NonNull CheckBox timesheetSelectedCheckbox, @NonNull TextView weekSummaryDate, @NonNull TextView weekSummaryDateTimesheetCount) {
    this.rootView = rootView;
    this.selectTimesheetSubmissionParentCell = selectTimesheetSubmissionParentCell;
    this.timesheetSelectedCheckbox = timesheetSelectedCheckbox;
    this.weekSummaryDate = weekSummaryDate;
    this.weekSummaryDateTimesheetCount = weekSummaryDateTimesheetCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellTimesheetSubmissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellTimesheetSubmissionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_timesheet_submission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellTimesheetSubmissionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      RelativeLayout selectTimesheetSubmissionParentCell = (RelativeLayout) rootView;

      id = R.id.timesheet_selected_checkbox;
      CheckBox timesheetSelectedCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (timesheetSelectedCheckbox == null) {
        break missingId;
      }

      id = R.id.week_summary_date;
      TextView weekSummaryDate = ViewBindings.findChildViewById(rootView, id);
      if (weekSummaryDate == null) {
        break missingId;
      }

      id = R.id.week_summary_date_timesheet_count;
      TextView weekSummaryDateTimesheetCount = ViewBindings.findChildViewById(rootView, id);
      if (weekSummaryDateTimesheetCount == null) {
        break missingId;
      }

      return new CellTimesheetSubmissionBinding((RelativeLayout) rootView, selectTimesheetSubmissionParentCell, timesheetSelectedCheckbox, weekSummaryDate, weekSummaryDateTimesheetCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
