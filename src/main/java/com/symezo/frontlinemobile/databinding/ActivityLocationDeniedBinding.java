// Written by hand in the shape of a generated view binding (no view-binding generator runs in this build).
package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.symezo.frontlinemobile.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityLocationDeniedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button locationServicesDeclineButton;

  @NonNull
  public final Button locationServicesGoToSettingsButton;

  private ActivityLocationDeniedBinding(@NonNull LinearLayout rootView, @NonNull Button locationServicesDeclineButton, @NonNull Button locationServicesGoToSettingsButton) {
    this.rootView = rootView;
    this.locationServicesDeclineButton = locationServicesDeclineButton;
    this.locationServicesGoToSettingsButton = locationServicesGoToSettingsButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationDeniedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocationDeniedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_location_denied, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationDeniedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.location_services_decline_button;
      Button locationServicesDeclineButton = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesDeclineButton == null) {
        break missingId;
      }

      id = R.id.location_services_go_to_settings_button;
      Button locationServicesGoToSettingsButton = ViewBindings.findChildViewById(rootView, id);
      if (locationServicesGoToSettingsButton == null) {
        break missingId;
      }

      return new ActivityLocationDeniedBinding((LinearLayout) rootView, locationServicesDeclineButton, locationServicesGoToSettingsButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
