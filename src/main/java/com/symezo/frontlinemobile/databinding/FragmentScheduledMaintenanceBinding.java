package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.symezo.frontlinemobile.R;

/** View binding for R.layout.fragment_scheduled_maintenance, in the generated shape. */
public final class FragmentScheduledMaintenanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView durationText;

  @NonNull
  public final TextView startTimeText;

  private FragmentScheduledMaintenanceBinding(@NonNull LinearLayout rootView,
      @NonNull TextView durationText, @NonNull TextView startTimeText) {
    this.rootView = rootView;
    this.durationText = durationText;
    this.startTimeText = startTimeText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScheduledMaintenanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_scheduled_maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentScheduledMaintenanceBinding bind(@NonNull View rootView) {
    return new FragmentScheduledMaintenanceBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.duration_text),
        rootView.findViewById(R.id.start_time_text));
  }
}
