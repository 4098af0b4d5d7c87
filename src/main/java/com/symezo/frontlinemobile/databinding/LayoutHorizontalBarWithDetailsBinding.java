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

public final class LayoutHorizontalBarWithDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView horizontalBarTitleTv;

  @NonNull
  public final TextView horizontalBarRightIconTv;

  @NonNull
  public final TextView horizontalBarCurrentYearNumbersTv;

  @NonNull
  public final TextView horizontalBarLastYearNumbersTv;

  private LayoutHorizontalBarWithDetailsBinding(@NonNull LinearLayout rootView, @NonNull TextView horizontalBarTitleTv, @NonNull TextView horizontalBarRightIconTv, @NonNull TextView horizontalBarCurrentYearNumbersTv, @NonNull TextView horizontalBarLastYearNumbersTv) {
    this.rootView = rootView;
    this.horizontalBarTitleTv = horizontalBarTitleTv;
    this.horizontalBarRightIconTv = horizontalBarRightIconTv;
    this.horizontalBarCurrentYearNumbersTv = horizontalBarCurrentYearNumbersTv;
    this.horizontalBarLastYearNumbersTv = horizontalBarLastYearNumbersTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHorizontalBarWithDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHorizontalBarWithDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_horizontal_bar_with_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHorizontalBarWithDetailsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.horizontal_bar_title_tv;
      TextView horizontalBarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarTitleTv == null) {
        break missingId;
      }

      id = R.id.horizontal_bar_right_icon_tv;
      TextView horizontalBarRightIconTv = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarRightIconTv == null) {
        break missingId;
      }

      id = R.id.horizontal_bar_current_year_numbers_tv;
      TextView horizontalBarCurrentYearNumbersTv = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarCurrentYearNumbersTv == null) {
        break missingId;
      }

      id = R.id.horizontal_bar_last_year_numbers_tv;
      TextView horizontalBarLastYearNumbersTv = ViewBindings.findChildViewById(rootView, id);
      if (horizontalBarLastYearNumbersTv == null) {
        break missingId;
      }

      return new LayoutHorizontalBarWithDetailsBinding((LinearLayout) rootView, horizontalBarTitleTv, horizontalBarRightIconTv, horizontalBarCurrentYearNumbersTv, horizontalBarLastYearNumbersTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
