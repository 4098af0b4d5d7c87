// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.common.view.FLProgressBar;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentCustomProgressDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FLProgressBar pbCustomProgressDialog;

  private FragmentCustomProgressDialogBinding(@NonNull RelativeLayout rootView, @NonNull FLProgressBar pbCustomProgressDialog) {
    this.rootView = rootView;
    this.pbCustomProgressDialog = pbCustomProgressDialog;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomProgressDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_custom_progress_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomProgressDialogBinding bind(@NonNull View rootView) {
    int id = R.id.pb_custom_progress_dialog;
    FLProgressBar pbCustomProgressDialog = ViewBindings.findChildViewById(rootView, id);
    if (pbCustomProgressDialog == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new FragmentCustomProgressDialogBinding((RelativeLayout) rootView, pbCustomProgressDialog);
  }
}
