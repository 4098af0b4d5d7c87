// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.insights.view.HorizontalNoDataAvailableView;
import com.symezo.frontlinemobile.view.ErrorView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentAbsencesByReasonInsightsWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView absenceReasonsReportRecyclerView;

  @NonNull
  public final RelativeLayout absencesByReasonContentView;

  @NonNull
  public final LinearLayout absencesByReasonMainContent;

  @NonNull
  public final View absencesByReasonMetricsDivider;

  @NonNull
  public final RelativeLayout absencesByReasonMetricsHeader;

  @NonNull
  public final TextView absencesByReasonMetricsTv;

  @NonNull
  public final TextView absencesByReasonRightArrow;

  @NonNull
  public final TextView absencesByReasonYearTv;

  @NonNull
  public final ErrorView errorAbsencesByReason;

  @NonNull
  public final HorizontalNoDataAvailableView noDataAbsencesByReason;

  private FragmentAbsencesByReasonInsightsWidgetBinding(@NonNull RelativeLayout rootView, @NonNull RecyclerView absenceReasonsReportRecyclerView, @NonNull RelativeLayout absencesByReasonContentView, @NonNull LinearLayout absencesByReasonMainContent, @NonNull View absencesByReasonMetricsDivider, @NonNull RelativeLayout absencesByReasonMetricsHeader, @NonNull TextView absencesByReasonMetricsTv, @NonNull TextView absencesByReasonRightArrow, @NonNull TextView absencesByReasonYearTv, @NonNull ErrorView errorAbsencesByReason, @NonNull HorizontalNoDataAvailableView noDataAbsencesByReason) {
    this.rootView = rootView;
    this.absenceReasonsReportRecyclerView = absenceReasonsReportRecyclerView;
    this.absencesByReasonContentView = absencesByReasonContentView;
    this.absencesByReasonMainContent = absencesByReasonMainContent;
    this.absencesByReasonMetricsDivider = absencesByReasonMetricsDivider;
    this.absencesByReasonMetricsHeader = absencesByReasonMetricsHeader;
    this.absencesByReasonMetricsTv = absencesByReasonMetricsTv;
    this.absencesByReasonRightArrow = absencesByReasonRightArrow;
    this.absencesByReasonYearTv = absencesByReasonYearTv;
    this.errorAbsencesByReason = errorAbsencesByReason;
    this.noDataAbsencesByReason = noDataAbsencesByReason;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAbsencesByReasonInsightsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAbsencesByReasonInsightsWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_absences_by_reason_insights_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAbsencesByReasonInsightsWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.absence_reasons_report_recycler_view;
      RecyclerView absenceReasonsReportRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (absenceReasonsReportRecyclerView == null) {
        break missingId;
      }

      id = R.id.absences_by_reason_content_view;
      RelativeLayout absencesByReasonContentView = ViewBindings.findChildViewById(rootView, id);
      if (absencesByReasonContentView == null) {
        break missingId;
      }

      id = R.id.absences_by_reason_main_content;
      LinearLayout absencesByReasonMainContent = ViewBindings.findChildViewById(rootView, id);
      if (absencesByReasonMainContent == null) {
        break missingId;
      }

      id = R.id.absences_by_reason_metrics_divider;
      View absencesByReasonMetricsDivider = ViewBindings.findChildViewById(rootView, id);
      if (absencesByReasonMetricsDivider == null) {
        break missingId;
      }

      id = R.id.absences_by_reason_metrics_header;
      RelativeLayout absencesByReasonMetricsHeader = ViewBindings.findChildViewById(rootView, id);
      if (absencesByReasonMetricsHeader == null) {
        break missingId;
      }

      id = R.id.absences_by_reason_metrics_tv;
      TextView absencesByReasonMetricsTv = ViewBindings.findChildViewById(rootView, id);
      if (absencesByReasonMetricsTv == null) {
        break missingId;
      }

      id = R.id.absences_by_reason_right_arrow;
      TextView absencesByReasonRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (absencesByReasonRightArrow == null) {
        break missingId;
      }

      id = R.id.absences_by_reason_year_tv;
      TextView absencesByReasonYearTv = ViewBindings.findChildViewById(rootView, id);
      if (absencesByReasonYearTv == null) {
        break missingId;
      }

      id = R.id.error_absences_by_reason;
      ErrorView errorAbsencesByReason = ViewBindings.findChildViewById(rootView, id);
      if (errorAbsencesByReason == null) {
        break missingId;
      }

      id = R.id.no_data_absences_by_reason;
      HorizontalNoDataAvailableView noDataAbsencesByReason = ViewBindings.findChildViewById(rootView, id);
      if (noDataAbsencesByReason == null) {
        break missingId;
      }

      return new FragmentAbsencesByReasonInsightsWidgetBinding((RelativeLayout) rootView, absenceReasonsReportRecyclerView, absencesByReasonContentView, absencesByReasonMainContent, absencesByReasonMetricsDivider, absencesByReasonMetricsHeader, absencesByReasonMetricsTv, absencesByReasonRightArrow, absencesByReasonYearTv, errorAbsencesByReason, noDataAbsencesByReason);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
