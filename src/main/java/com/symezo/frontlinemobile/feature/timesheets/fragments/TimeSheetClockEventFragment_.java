/*
 * Subclass that connects TimeSheetClockEventFragment to the fragment_time_sheet_summary layout
 * through the AndroidAnnotations view notifier. onCreate registers this fragment as a listener,
 * and onCreateView keeps the root view. onViewCreated fires onViewChanged, which binds the header
 * views, the event list and noTimeEvents, and onDestroyView clears them. The fields are therefore
 * set from onViewCreated until onDestroyView, a span that includes onResume. Instances come from
 * builder(), which copies the builder's arguments onto the fragment.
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

public final class TimeSheetClockEventFragment_ extends TimeSheetClockEventFragment
    implements HasViews, OnViewChangedListener {

  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  private View contentView_;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // init_ registers with the current notifier, so this fragment's own notifier is installed
    // around that call and the previous one is put back afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public <T extends View> T internalFindViewById(int id) {
    // Gives null before onCreateView and after onDestroyView, because contentView_ is unset at
    // those times.
    return contentView_ == null ? null : (T) contentView_.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    contentView_ = super.onCreateView(inflater, container, savedInstanceState);
    // The summary layout is inflated only when the superclass returns no view.
    if (contentView_ == null) {
      contentView_ = inflater.inflate(R.layout.fragment_time_sheet_summary, container, false);
    }
    return contentView_;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    contentView_ = null;
    timeSheetRole = null;
    timeSheetLocation = null;
    submittedIcon = null;
    approvedIcon = null;
    rejectedIcon = null;
    timeSheetSummaryEventList = null;
    // Clearing these fields lets the destroyed views be freed while the fragment stays alive; the
    // next onViewCreated binds them again.
    noTimeEvents = null;
  }

  private void init_(Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifying after super ensures the view hierarchy exists when ids are looked up.
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public static TimeSheetClockEventFragment_.FragmentBuilder_ builder() {
    return new TimeSheetClockEventFragment_.FragmentBuilder_();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    timeSheetRole = (TextView) hasViews.internalFindViewById(R.id.time_sheet_role);
    timeSheetLocation = (TextView) hasViews.internalFindViewById(R.id.time_sheet_location);
    submittedIcon = (TextView) hasViews.internalFindViewById(R.id.icon_time_sheet_day_submitted_status);
    approvedIcon = (TextView) hasViews.internalFindViewById(R.id.icon_time_sheet_day_approved_status);
    rejectedIcon = (TextView) hasViews.internalFindViewById(R.id.icon_time_sheet_day_rejected_status);
    timeSheetSummaryEventList = (NonScrollListView) hasViews.internalFindViewById(R.id.time_sheet_summary_event_list);
    // noTimeEvents is bound here alongside the shared views because onResume toggles it against
    // the event list.
    noTimeEvents = (TextView) hasViews.internalFindViewById(R.id.no_time_events);
  }

  public static class FragmentBuilder_ extends FragmentBuilder<TimeSheetClockEventFragment_.FragmentBuilder_, TimeSheetClockEventFragment> {

    @Override
    public TimeSheetClockEventFragment build() {
      TimeSheetClockEventFragment_ fragment_ = new TimeSheetClockEventFragment_();
      // The builder's args become the fragment's arguments, which is where getTimeSheetFromArgs
      // reads the timesheet from.
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
