/*
 * Subclass that connects UnpaidLeaveEventFragment to the fragment_time_sheet_summary layout
 * through the AndroidAnnotations view notifier. onCreate registers this fragment as a listener,
 * and onCreateView keeps the root view. onViewCreated fires onViewChanged, which binds the header
 * views, the event list and the two leave label views, and onDestroyView clears them. The fields
 * are therefore set from onViewCreated until onDestroyView, a span that includes onResume.
 * Instances come from builder(), which copies the builder's arguments onto the fragment.
 */
package com.symezo.frontlinemobile.feature.timesheets.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.view.NonScrollListView;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UnpaidLeaveEventFragment_ extends UnpaidLeaveEventFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ registers with whichever notifier is current, so this fragment's notifier is swapped
    // in around that call and the previous one is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, since contentView_ is unset at
    // those times.
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // The summary layout is inflated only when the superclass supplies no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_time_sheet_summary, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Clearing these references lets the destroyed views be freed while the fragment instance
    // survives; the next onViewCreated binds them again.
    contentView_ = null;
    timeSheetRole = null;
    timeSheetLocation = null;
    submittedIcon = null;
    approvedIcon = null;
    rejectedIcon = null;
    timeSheetSummaryEventList = null;
    paidTimeOffIcon = null;
    paidTimeOffLabel = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The notifier fires after super, so the view hierarchy already exists when onViewChanged
    // looks up ids.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static UnpaidLeaveEventFragment_.FragmentBuilder_ builder() {
    return new UnpaidLeaveEventFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    timeSheetRole = (TextView) hasViews.internalFindViewById(R.id.time_sheet_role);
    timeSheetLocation = (TextView) hasViews.internalFindViewById(R.id.time_sheet_location);
    submittedIcon = (TextView) hasViews.internalFindViewById(R.id.icon_time_sheet_day_submitted_status);
    approvedIcon = (TextView) hasViews.internalFindViewById(R.id.icon_time_sheet_day_approved_status);
    rejectedIcon = (TextView) hasViews.internalFindViewById(R.id.icon_time_sheet_day_rejected_status);
    timeSheetSummaryEventList = (NonScrollListView) hasViews.internalFindViewById(R.id.time_sheet_summary_event_list);
    // The unpaid screen binds the same paid_time_off ids as the paid screen; only the text, icon
    // and colour set in onResume differ.
    paidTimeOffIcon = (TextView) hasViews.internalFindViewById(R.id.paid_time_off_icon);
    paidTimeOffLabel = (TextView) hasViews.internalFindViewById(R.id.paid_time_off_label);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<UnpaidLeaveEventFragment_.FragmentBuilder_, UnpaidLeaveEventFragment> {

    @Override
    public UnpaidLeaveEventFragment build() {
      UnpaidLeaveEventFragment_ fragment_ = new UnpaidLeaveEventFragment_();
      // The builder's args become the fragment's arguments, which is where getTimeSheetFromArgs
      // reads the timesheet from.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
