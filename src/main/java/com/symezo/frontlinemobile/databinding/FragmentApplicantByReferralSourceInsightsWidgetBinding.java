// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class FragmentApplicantByReferralSourceInsightsWidgetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ErrorView applicantErrorView;

  @NonNull
  public final View applicantMetricsDivider;

  @NonNull
  public final RelativeLayout applicantMetricsHeader;

  @NonNull
  public final TextView applicantMetricsRightArrow;

  @NonNull
  public final TextView applicantMetricsText;

  @NonNull
  public final RecyclerView applicantReasonsReport;

  @NonNull
  public final RelativeLayout contentView;

  @NonNull
  public final HorizontalNoDataAvailableView noDataAvailableView;

  @NonNull
  public final TextView yearTextView;

  private FragmentApplicantByReferralSourceInsightsWidgetBinding(@NonNull RelativeLayout rootView, @NonNull ErrorView applicantErrorView, @NonNull View applicantMetricsDivider, @NonNull RelativeLayout applicantMetricsHeader, @NonNull TextView applicantMetricsRightArrow, @NonNull TextView applicantMetricsText, @NonNull RecyclerView applicantReasonsReport, @NonNull RelativeLayout contentView, @NonNull HorizontalNoDataAvailableView noDataAvailableView, @NonNull TextView yearTextView) {
    this.rootView = rootView;
    this.applicantErrorView = applicantErrorView;
    this.applicantMetricsDivider = applicantMetricsDivider;
    this.applicantMetricsHeader = applicantMetricsHeader;
    this.applicantMetricsRightArrow = applicantMetricsRightArrow;
    this.applicantMetricsText = applicantMetricsText;
    this.applicantReasonsReport = applicantReasonsReport;
    this.contentView = contentView;
    this.noDataAvailableView = noDataAvailableView;
    this.yearTextView = yearTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentApplicantByReferralSourceInsightsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentApplicantByReferralSourceInsightsWidgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_applicant_by_referral_source_insights_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentApplicantByReferralSourceInsightsWidgetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.applicant_error_view;
      ErrorView applicantErrorView = ViewBindings.findChildViewById(rootView, id);
      if (applicantErrorView == null) {
        break missingId;
      }

      id = R.id.applicant_metrics_divider;
      View applicantMetricsDivider = ViewBindings.findChildViewById(rootView, id);
      if (applicantMetricsDivider == null) {
        break missingId;
      }

      id = R.id.applicant_metrics_header;
      RelativeLayout applicantMetricsHeader = ViewBindings.findChildViewById(rootView, id);
      if (applicantMetricsHeader == null) {
        break missingId;
      }

      id = R.id.applicant_metrics_right_arrow;
      TextView applicantMetricsRightArrow = ViewBindings.findChildViewById(rootView, id);
      if (applicantMetricsRightArrow == null) {
        break missingId;
      }

      id = R.id.applicant_metrics_text_view;
      TextView applicantMetricsText = ViewBindings.findChildViewById(rootView, id);
      if (applicantMetricsText == null) {
        break missingId;
      }

      id = R.id.applicant_reasons_report;
      RecyclerView applicantReasonsReport = ViewBindings.findChildViewById(rootView, id);
      if (applicantReasonsReport == null) {
        break missingId;
      }

      id = R.id.content_view;
      RelativeLayout contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.no_data_available_view;
      HorizontalNoDataAvailableView noDataAvailableView = ViewBindings.findChildViewById(rootView, id);
      if (noDataAvailableView == null) {
        break missingId;
      }

      id = R.id.year_text_view;
      TextView yearTextView = ViewBindings.findChildViewById(rootView, id);
      if (yearTextView == null) {
        break missingId;
      }

      return new FragmentApplicantByReferralSourceInsightsWidgetBinding((RelativeLayout) rootView, applicantErrorView, applicantMetricsDivider, applicantMetricsHeader, applicantMetricsRightArrow, applicantMetricsText, applicantReasonsReport, contentView, noDataAvailableView, yearTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
