// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class LayoutBottomMenuItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView bottomMenuIconIv;

  @NonNull
  public final TextView bottomMenuTextTv;

  private LayoutBottomMenuItemBinding(@NonNull View rootView, @NonNull ImageView bottomMenuIconIv, @NonNull TextView bottomMenuTextTv) {
    this.rootView = rootView;
    this.bottomMenuIconIv = bottomMenuIconIv;
    this.bottomMenuTextTv = bottomMenuTextTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBottomMenuItemBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    inflater.inflate(R.layout.layout_bottom_menu_item, parent);
    return bind(parent);
  }

  @NonNull
  public static LayoutBottomMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottom_menu_icon_iv;
      ImageView bottomMenuIconIv = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuIconIv == null) {
        break missingId;
      }

      id = R.id.bottom_menu_text_tv;
      TextView bottomMenuTextTv = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenuTextTv == null) {
        break missingId;
      }

      return new LayoutBottomMenuItemBinding(rootView, bottomMenuIconIv, bottomMenuTextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
