/*
 * Detail screen that lists a timesheet's clock-in and clock-out events. On resume, after the base
 * class has loaded the timesheet, it either shows the events through a nested list adapter or
 * shows the noTimeEvents text when there are none. Tapping a row passes the timesheet and the
 * tapped event to the hosting Context, but only if that Context implements ActionListener. The
 * fragment checks for this in onAttach.
 */
package com.symezo.frontlinemobile.feature.timesheets.fragments;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.timesheets.adapter.AbstractTimeSheetSummaryAdapter;
import com.symezo.frontlinemobile.model.TATimesheet;
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent;

import java.util.Date;
import java.util.List;

import org.joda.time.LocalDateTime;

public class TimeSheetClockEventFragment extends AbstractTimeSheetDetailFragment {

  TextView noTimeEvents;

  /**
   * Stays null when the attaching Context does not implement ActionListener, and row taps are then
   * ignored.
   */
  private ActionListener actionListener;

  @Override
  public void onAttach(@NonNull Context context) {
    super.onAttach(context);
    if (context instanceof ActionListener) {
      this.actionListener = (ActionListener) context;
    }
  }

  @Override
  public void onResume() {
    super.onResume();
    
    if (this.currentTimesheet != null) {
      List<TimeSheetTimeClockEvent> clockEventList = currentTimesheet.getTimeClockEvents();
      
      // A null list and an empty list both take the no-events branch, which swaps the visibility
      // of the message and the list.
      if (clockEventList != null && !clockEventList.isEmpty()) {
        noTimeEvents.setVisibility(View.GONE);
        timeSheetSummaryEventList.setVisibility(View.VISIBLE);
  
        TimeSheetSummaryListAdapter eventListAdapter = new TimeSheetSummaryListAdapter(getActivity(), clockEventList);
        timeSheetSummaryEventList.setAdapter(eventListAdapter);
        // The tapped event is read back from the adapter by position rather than captured in
        // advance. The listener is null-checked on each tap.
        timeSheetSummaryEventList.setOnItemClickListener((parent, view, position, id) -> {
          if (actionListener != null) {
            actionListener.onTimeEventClicked(currentTimesheet, (TimeSheetTimeClockEvent) parent.getItemAtPosition(position));
          }
        });
      } else {
        noTimeEvents.setVisibility(View.VISIBLE);
        timeSheetSummaryEventList.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Supplies clock events to AbstractTimeSheetSummaryAdapter, which asks for each position's
   * description, start and end times, comments and label resources. The start time comes from
   * clockIn, the end time from clockOut, and they are labelled in and out.
   */
  private static class TimeSheetSummaryListAdapter extends AbstractTimeSheetSummaryAdapter {

    private static final String TAG = "TimeSheetSummaryListAdapter";

    private final List<TimeSheetTimeClockEvent> timeClockEvents;

    TimeSheetSummaryListAdapter(Context context, List<TimeSheetTimeClockEvent> timeClockEvents) {
      super((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
      this.timeClockEvents = timeClockEvents;
    }

    @Override
    public int getCount() {
      return this.timeClockEvents.size();
    }

    @Override
    public Object getItem(int position) {
      return this.timeClockEvents.get(position);
    }

    @Override
    public long getItemId(int position) {
      // Every row reports id 0, so the click handler relies on position instead.
      return 0L;
    }

    @Override
    protected String getEventDescription(int position) {
      // The description and comment getters expect a non-null event at that position.
      return this.timeClockEvents.get(position).getEventTypeDescription();
    }

    @Override
    protected LocalDateTime getStartTime(int position) {
      TimeSheetTimeClockEvent timeSheetTimeClockEvent = this.timeClockEvents.get(position);

      // A null entry or a missing clockIn returns null instead of throwing; getEndTime applies the
      // same rule to clockOut.
      if (timeSheetTimeClockEvent != null) {
        Date startTime = timeSheetTimeClockEvent.getClockIn();
        if (startTime != null) {
          return LocalDateTime.fromDateFields(startTime);
        }
      }
      return null;
    }

    @Override
    protected LocalDateTime getEndTime(int position) {
      TimeSheetTimeClockEvent timeSheetTimeClockEvent = this.timeClockEvents.get(position);
      if (timeSheetTimeClockEvent != null) {
        Date endTime = timeSheetTimeClockEvent.getClockOut();
        if (endTime != null) {
          return LocalDateTime.fromDateFields(endTime);
        }
      }
      return null;
    }

    @Override
    protected String getInComment(int position) {
      return this.timeClockEvents.get(position).getInComment();
    }

    @Override
    protected String getOutComment(int position) {
      return this.timeClockEvents.get(position).getOutComment();
    }

    @Override
    protected boolean isRightChevronVisible(int position) {
      // Every clock-event row shows the chevron, which matches the rows being tappable.
      return true;
    }

    @Override
    protected int getStartLabel(int position) {
      return R.string.in;
    }

    @Override
    protected int getEndLabel(int position) {
      return R.string.out;
    }

    @Override
    protected int getEventLabel(int position) {
      return R.string.time_event;
    }
  }

  public interface ActionListener {
    void onTimeEventClicked(TATimesheet currentTimesheet, TimeSheetTimeClockEvent timeClockEvent);
  }
}
