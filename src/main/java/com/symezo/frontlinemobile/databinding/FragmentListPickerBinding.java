// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class FragmentListPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView listPickerRecyclerView;

  @NonNull
  public final CheckBox listPickerTitleCb;

  @NonNull
  public final TextView listPickerTitleTv;

  private FragmentListPickerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView listPickerRecyclerView,
      @NonNull CheckBox listPickerTitleCb, @NonNull TextView listPickerTitleTv) {
    this.rootView = rootView;
    this.listPickerRecyclerView = listPickerRecyclerView;
    this.listPickerTitleCb = listPickerTitleCb;
    this.listPickerTitleTv = listPickerTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListPickerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.list_picker_recycler_view;
      RecyclerView listPickerRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (listPickerRecyclerView == null) {
        break missingId;
      }

      id = R.id.list_picker_title_cb;
      CheckBox listPickerTitleCb = ViewBindings.findChildViewById(rootView, id);
      if (listPickerTitleCb == null) {
        break missingId;
      }

      id = R.id.list_picker_title_tv;
      TextView listPickerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (listPickerTitleTv == null) {
        break missingId;
      }

      return new FragmentListPickerBinding((LinearLayout) rootView, listPickerRecyclerView, listPickerTitleCb, listPickerTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
