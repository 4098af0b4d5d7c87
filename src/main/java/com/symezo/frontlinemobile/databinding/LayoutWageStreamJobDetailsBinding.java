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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutWageStreamJobDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlWageStreamJobDetailsParent;

  @NonNull
  public final TextView tvWageStreamJobDetailsDismiss;

  @NonNull
  public final TextView tvWageStreamJobDetailsLearnMore;

  private LayoutWageStreamJobDetailsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout rlWageStreamJobDetailsParent, @NonNull TextView tvWageStreamJobDetailsDismiss, @NonNull TextView tvWageStreamJobDetailsLearnMore) {
    this.rootView = rootView;
    this.rlWageStreamJobDetailsParent = rlWageStreamJobDetailsParent;
    this.tvWageStreamJobDetailsDismiss = tvWageStreamJobDetailsDismiss;
    this.tvWageStreamJobDetailsLearnMore = tvWageStreamJobDetailsLearnMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutWageStreamJobDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutWageStreamJobDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_wage_stream_job_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutWageStreamJobDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rl_wage_stream_job_details_parent;
      RelativeLayout rlWageStreamJobDetailsParent = ViewBindings.findChildViewById(rootView, id);
      if (rlWageStreamJobDetailsParent == null) {
        break missingId;
      }

      id = R.id.tv_wage_stream_job_details_dismiss;
      TextView tvWageStreamJobDetailsDismiss = ViewBindings.findChildViewById(rootView, id);
      if (tvWageStreamJobDetailsDismiss == null) {
        break missingId;
      }

      id = R.id.tv_wage_stream_job_details_learn_more;
      TextView tvWageStreamJobDetailsLearnMore = ViewBindings.findChildViewById(rootView, id);
      if (tvWageStreamJobDetailsLearnMore == null) {
        break missingId;
      }

      return new LayoutWageStreamJobDetailsBinding((LinearLayout) rootView, rlWageStreamJobDetailsParent, tvWageStreamJobDetailsDismiss, tvWageStreamJobDetailsLearnMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
