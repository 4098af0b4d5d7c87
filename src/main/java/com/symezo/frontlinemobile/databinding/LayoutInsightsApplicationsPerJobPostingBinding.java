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
import com.symezo.frontlinemobile.view.charts.FLLineChart;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutInsightsApplicationsPerJobPostingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView insightsApplicationsPerJobPostingDistrictNumber;

  @NonNull
  public final FLLineChart insightsApplicationsPerJobPostingLineChart;

  @NonNull
  public final TextView insightsApplicationsPerJobPostingPercentFromNational;

  @NonNull
  public final TextView insightsApplicationsPerJobPostingSchoolYear;

  @NonNull
  public final TextView insightsApplicationsPerJobPostingSubTitleTv;

  private LayoutInsightsApplicationsPerJobPostingBinding(@NonNull LinearLayout rootView, @NonNull TextView insightsApplicationsPerJobPostingDistrictNumber, @NonNull FLLineChart insightsApplicationsPerJobPostingLineChart, @NonNull TextView insightsApplicationsPerJobPostingPercentFromNational, @NonNull TextView insightsApplicationsPerJobPostingSchoolYear, @NonNull TextView insightsApplicationsPerJobPostingSubTitleTv) {
    this.rootView = rootView;
    this.insightsApplicationsPerJobPostingDistrictNumber = insightsApplicationsPerJobPostingDistrictNumber;
    this.insightsApplicationsPerJobPostingLineChart = insightsApplicationsPerJobPostingLineChart;
    this.insightsApplicationsPerJobPostingPercentFromNational = insightsApplicationsPerJobPostingPercentFromNational;
    this.insightsApplicationsPerJobPostingSchoolYear = insightsApplicationsPerJobPostingSchoolYear;
    this.insightsApplicationsPerJobPostingSubTitleTv = insightsApplicationsPerJobPostingSubTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightsApplicationsPerJobPostingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInsightsApplicationsPerJobPostingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_insights_applications_per_job_posting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsightsApplicationsPerJobPostingBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.insights_applications_per_job_posting_district_number;
      TextView insightsApplicationsPerJobPostingDistrictNumber = ViewBindings.findChildViewById(rootView, id);
      if (insightsApplicationsPerJobPostingDistrictNumber == null) {
        break missingId;
      }

      id = R.id.insights_applications_per_job_posting_line_chart;
      FLLineChart insightsApplicationsPerJobPostingLineChart = ViewBindings.findChildViewById(rootView, id);
      if (insightsApplicationsPerJobPostingLineChart == null) {
        break missingId;
      }

      id = R.id.insights_applications_per_job_posting_percent_from_national;
      TextView insightsApplicationsPerJobPostingPercentFromNational = ViewBindings.findChildViewById(rootView, id);
      if (insightsApplicationsPerJobPostingPercentFromNational == null) {
        break missingId;
      }

      id = R.id.insights_applications_per_job_posting_school_year;
      TextView insightsApplicationsPerJobPostingSchoolYear = ViewBindings.findChildViewById(rootView, id);
      if (insightsApplicationsPerJobPostingSchoolYear == null) {
        break missingId;
      }

      id = R.id.insights_applications_per_job_posting_sub_title_tv;
      TextView insightsApplicationsPerJobPostingSubTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (insightsApplicationsPerJobPostingSubTitleTv == null) {
        break missingId;
      }

      return new LayoutInsightsApplicationsPerJobPostingBinding((LinearLayout) rootView, insightsApplicationsPerJobPostingDistrictNumber, insightsApplicationsPerJobPostingLineChart, insightsApplicationsPerJobPostingPercentFromNational, insightsApplicationsPerJobPostingSchoolYear, insightsApplicationsPerJobPostingSubTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
