// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.view.charts.FLDoubleRingChart;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutInsightsNonWorkingSubstitutesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FLDoubleRingChart insightsNonWorkingSubstitutesCurrentYearDrc;

  @NonNull
  public final FLDoubleRingChart insightsNonWorkingSubstitutesLastYearDrc;

  private LayoutInsightsNonWorkingSubstitutesBinding(@NonNull LinearLayout rootView, @NonNull FLDoubleRingChart insightsNonWorkingSubstitutesCurrentYearDrc, @NonNull FLDoubleRingChart insightsNonWorkingSubstitutesLastYearDrc) {
    this.rootView = rootView;
    this.insightsNonWorkingSubstitutesCurrentYearDrc = insightsNonWorkingSubstitutesCurrentYearDrc;
    this.insightsNonWorkingSubstitutesLastYearDrc = insightsNonWorkingSubstitutesLastYearDrc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightsNonWorkingSubstitutesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInsightsNonWorkingSubstitutesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_insights_non_working_substitutes, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsightsNonWorkingSubstitutesBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.insights_non_working_substitutes_current_year_drc;
      FLDoubleRingChart insightsNonWorkingSubstitutesCurrentYearDrc = ViewBindings.findChildViewById(rootView, id);
      if (insightsNonWorkingSubstitutesCurrentYearDrc == null) {
        break missingId;
      }

      id = R.id.insights_non_working_substitutes_last_year_drc;
      FLDoubleRingChart insightsNonWorkingSubstitutesLastYearDrc = ViewBindings.findChildViewById(rootView, id);
      if (insightsNonWorkingSubstitutesLastYearDrc == null) {
        break missingId;
      }

      return new LayoutInsightsNonWorkingSubstitutesBinding((LinearLayout) rootView, insightsNonWorkingSubstitutesCurrentYearDrc, insightsNonWorkingSubstitutesLastYearDrc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
