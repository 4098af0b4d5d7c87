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
import com.symezo.frontlinemobile.insights.fragment.YearYouNationalRow;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutInsightsDaysToFillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final YearYouNationalRow insightsDaysToFillCurrentYearRow;

  @NonNull
  public final YearYouNationalRow insightsDaysToFillLastYearRow;

  private LayoutInsightsDaysToFillBinding(@NonNull LinearLayout rootView, @NonNull YearYouNationalRow insightsDaysToFillCurrentYearRow, @NonNull YearYouNationalRow insightsDaysToFillLastYearRow) {
    this.rootView = rootView;
    this.insightsDaysToFillCurrentYearRow = insightsDaysToFillCurrentYearRow;
    this.insightsDaysToFillLastYearRow = insightsDaysToFillLastYearRow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightsDaysToFillBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInsightsDaysToFillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_insights_days_to_fill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsightsDaysToFillBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.insights_days_to_fill_current_year_row;
      YearYouNationalRow insightsDaysToFillCurrentYearRow = ViewBindings.findChildViewById(rootView, id);
      if (insightsDaysToFillCurrentYearRow == null) {
        break missingId;
      }

      id = R.id.insights_days_to_fill_last_year_row;
      YearYouNationalRow insightsDaysToFillLastYearRow = ViewBindings.findChildViewById(rootView, id);
      if (insightsDaysToFillLastYearRow == null) {
        break missingId;
      }

      return new LayoutInsightsDaysToFillBinding((LinearLayout) rootView, insightsDaysToFillCurrentYearRow, insightsDaysToFillLastYearRow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
