// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutSwitchRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView flSwitchRowLabelTv;

  @NonNull
  public final SwitchCompat flSwitchRowToggleSc;

  private LayoutSwitchRowBinding(@NonNull LinearLayout rootView, @NonNull TextView flSwitchRowLabelTv, @NonNull SwitchCompat flSwitchRowToggleSc) {
    this.rootView = rootView;
    this.flSwitchRowLabelTv = flSwitchRowLabelTv;
    this.flSwitchRowToggleSc = flSwitchRowToggleSc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSwitchRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSwitchRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_switch_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSwitchRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_switch_row_label_tv;
      TextView flSwitchRowLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (flSwitchRowLabelTv == null) {
        break missingId;
      }

      id = R.id.fl_switch_row_toggle_sc;
      SwitchCompat flSwitchRowToggleSc = ViewBindings.findChildViewById(rootView, id);
      if (flSwitchRowToggleSc == null) {
        break missingId;
      }

      return new LayoutSwitchRowBinding((LinearLayout) rootView, flSwitchRowLabelTv, flSwitchRowToggleSc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
