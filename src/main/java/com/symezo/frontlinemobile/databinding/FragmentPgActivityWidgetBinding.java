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

import com.symezo.frontlinemobile.R;

/** View binding for R.layout.fragment_pg_activity_widget, in the generated shape. */
public final class FragmentPgActivityWidgetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pgActivityCheckedInTimeTv;

  @NonNull
  public final TextView pgActivityCheckedOutTimeTv;

  @NonNull
  public final TextView pgActivityLocationTv;

  @NonNull
  public final TextView pgActivityNameTv;

  @NonNull
  public final TextView pgActivityTimeTv;

  @NonNull
  public final TextView pgActivityTitleTv;

  @NonNull
  public final RelativeLayout pgActivityUndoCheckedInRl;

  @NonNull
  public final TextView pgActivityUndoCheckedInTv;

  @NonNull
  public final RelativeLayout pgActivityUndoCheckedOutRl;

  @NonNull
  public final TextView pgActivityUndoCheckedOutTv;

  private FragmentPgActivityWidgetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pgActivityCheckedInTimeTv, @NonNull TextView pgActivityCheckedOutTimeTv,
      @NonNull TextView pgActivityLocationTv, @NonNull TextView pgActivityNameTv,
      @NonNull TextView pgActivityTimeTv, @NonNull TextView pgActivityTitleTv,
      @NonNull RelativeLayout pgActivityUndoCheckedInRl, @NonNull TextView pgActivityUndoCheckedInTv,
      @NonNull RelativeLayout pgActivityUndoCheckedOutRl,
      @NonNull TextView pgActivityUndoCheckedOutTv) {
    this.rootView = rootView;
    this.pgActivityCheckedInTimeTv = pgActivityCheckedInTimeTv;
    this.pgActivityCheckedOutTimeTv = pgActivityCheckedOutTimeTv;
    this.pgActivityLocationTv = pgActivityLocationTv;
    this.pgActivityNameTv = pgActivityNameTv;
    this.pgActivityTimeTv = pgActivityTimeTv;
    this.pgActivityTitleTv = pgActivityTitleTv;
    this.pgActivityUndoCheckedInRl = pgActivityUndoCheckedInRl;
    this.pgActivityUndoCheckedInTv = pgActivityUndoCheckedInTv;
    this.pgActivityUndoCheckedOutRl = pgActivityUndoCheckedOutRl;
    this.pgActivityUndoCheckedOutTv = pgActivityUndoCheckedOutTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPgActivityWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPgActivityWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_pg_activity_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPgActivityWidgetBinding bind(@NonNull View rootView) {
    return new FragmentPgActivityWidgetBinding((LinearLayout) rootView,
        rootView.findViewById(R.id.pg_activity_checked_in_time_tv),
        rootView.findViewById(R.id.pg_activity_checked_out_time_tv),
        rootView.findViewById(R.id.pg_activity_location_tv),
        rootView.findViewById(R.id.pg_activity_name_tv),
        rootView.findViewById(R.id.pg_activity_time_tv),
        rootView.findViewById(R.id.pg_activity_title_tv),
        rootView.findViewById(R.id.pg_activity_undo_checked_in_rl),
        rootView.findViewById(R.id.pg_activity_undo_checked_in_tv),
        rootView.findViewById(R.id.pg_activity_undo_checked_out_rl),
        rootView.findViewById(R.id.pg_activity_undo_checked_out_tv));
  }
}
