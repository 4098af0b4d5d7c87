// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class LayoutInsightsHorizontalScrollBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout insightsHorizScrollAdapterContainerRl;

  @NonNull
  public final TextView insightsHorizScrollAdapterDistrictPercent;

  @NonNull
  public final TextView insightsHorizScrollAdapterNationalPercent;

  @NonNull
  public final TextView insightsHorizScrollAdapterPercentSign;

  @NonNull
  public final TextView insightsHorizScrollAdapterSecondaryText;

  private LayoutInsightsHorizontalScrollBinding(@NonNull FrameLayout rootView, @NonNull RelativeLayout insightsHorizScrollAdapterContainerRl, @NonNull TextView insightsHorizScrollAdapterDistrictPercent, @NonNull TextView insightsHorizScrollAdapterNationalPercent, @NonNull TextView insightsHorizScrollAdapterPercentSign, @NonNull TextView insightsHorizScrollAdapterSecondaryText) {
    this.rootView = rootView;
    this.insightsHorizScrollAdapterContainerRl = insightsHorizScrollAdapterContainerRl;
    this.insightsHorizScrollAdapterDistrictPercent = insightsHorizScrollAdapterDistrictPercent;
    this.insightsHorizScrollAdapterNationalPercent = insightsHorizScrollAdapterNationalPercent;
    this.insightsHorizScrollAdapterPercentSign = insightsHorizScrollAdapterPercentSign;
    this.insightsHorizScrollAdapterSecondaryText = insightsHorizScrollAdapterSecondaryText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutInsightsHorizontalScrollBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutInsightsHorizontalScrollBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_insights_horizontal_scroll, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutInsightsHorizontalScrollBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.insights_horiz_scroll_adapter_container_rl;
      RelativeLayout insightsHorizScrollAdapterContainerRl = ViewBindings.findChildViewById(rootView, id);
      if (insightsHorizScrollAdapterContainerRl == null) {
        break missingId;
      }

      id = R.id.insights_horiz_scroll_adapter_district_percent;
      TextView insightsHorizScrollAdapterDistrictPercent = ViewBindings.findChildViewById(rootView, id);
      if (insightsHorizScrollAdapterDistrictPercent == null) {
        break missingId;
      }

      id = R.id.insights_horiz_scroll_adapter_national_percent;
      TextView insightsHorizScrollAdapterNationalPercent = ViewBindings.findChildViewById(rootView, id);
      if (insightsHorizScrollAdapterNationalPercent == null) {
        break missingId;
      }

      id = R.id.insights_horiz_scroll_adapter_percent_sign;
      TextView insightsHorizScrollAdapterPercentSign = ViewBindings.findChildViewById(rootView, id);
      if (insightsHorizScrollAdapterPercentSign == null) {
        break missingId;
      }

      id = R.id.insights_horiz_scroll_adapter_secondary_text;
      TextView insightsHorizScrollAdapterSecondaryText = ViewBindings.findChildViewById(rootView, id);
      if (insightsHorizScrollAdapterSecondaryText == null) {
        break missingId;
      }

      return new LayoutInsightsHorizontalScrollBinding((FrameLayout) rootView, insightsHorizScrollAdapterContainerRl, insightsHorizScrollAdapterDistrictPercent, insightsHorizScrollAdapterNationalPercent, insightsHorizScrollAdapterPercentSign, insightsHorizScrollAdapterSecondaryText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
