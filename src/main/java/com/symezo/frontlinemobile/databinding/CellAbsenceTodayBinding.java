package com.symezo.frontlinemobile.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.symezo.frontlinemobile.R;

/** View binding for R.layout.cell_absence_today (a merge layout), in the generated shape. */
public final class CellAbsenceTodayBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView absenceTodayFilledBubble;

  @NonNull
  public final TextView absenceTodaySubTitle;

  @NonNull
  public final TextView absenceTodayTitle;

  @NonNull
  public final TextView absenceTodayUnfilledBubble;

  private CellAbsenceTodayBinding(@NonNull View rootView,
      @NonNull TextView absenceTodayFilledBubble, @NonNull TextView absenceTodaySubTitle,
      @NonNull TextView absenceTodayTitle, @NonNull TextView absenceTodayUnfilledBubble) {
    this.rootView = rootView;
    this.absenceTodayFilledBubble = absenceTodayFilledBubble;
    this.absenceTodaySubTitle = absenceTodaySubTitle;
    this.absenceTodayTitle = absenceTodayTitle;
    this.absenceTodayUnfilledBubble = absenceTodayUnfilledBubble;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static CellAbsenceTodayBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    inflater.inflate(R.layout.cell_absence_today, parent);
    return bind(parent);
  }

  @NonNull
  public static CellAbsenceTodayBinding bind(@NonNull View rootView) {
    return new CellAbsenceTodayBinding(rootView,
        rootView.findViewById(R.id.absence_today_filled_bubble),
        rootView.findViewById(R.id.absence_today_sub_title),
        rootView.findViewById(R.id.absence_today_title),
        rootView.findViewById(R.id.absence_today_unfilled_bubble));
  }
}
