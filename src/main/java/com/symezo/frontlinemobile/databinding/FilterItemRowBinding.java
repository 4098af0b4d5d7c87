// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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

public final class FilterItemRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView jobSubFilterItemText;

  @NonNull
  public final ImageView selectionCheck;

  private FilterItemRowBinding(@NonNull LinearLayout rootView, @NonNull TextView jobSubFilterItemText, @NonNull ImageView selectionCheck) {
    this.rootView = rootView;
    this.jobSubFilterItemText = jobSubFilterItemText;
    this.selectionCheck = selectionCheck;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FilterItemRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FilterItemRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.filter_item_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FilterItemRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.job_sub_filter_item_text;
      TextView jobSubFilterItemText = ViewBindings.findChildViewById(rootView, id);
      if (jobSubFilterItemText == null) {
        break missingId;
      }

      id = R.id.selection_check;
      ImageView selectionCheck = ViewBindings.findChildViewById(rootView, id);
      if (selectionCheck == null) {
        break missingId;
      }

      return new FilterItemRowBinding((LinearLayout) rootView, jobSubFilterItemText, selectionCheck);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
