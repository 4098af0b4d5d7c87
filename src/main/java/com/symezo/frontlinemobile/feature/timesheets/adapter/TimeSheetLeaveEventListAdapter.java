/*
 * List adapter for leave events that reuses the AbstractTimeSheetSummaryAdapter row layout. It
 * supplies the description and the start and end times from each TALeaveEvent, fixed
 * reason/from/to labels, no comments and no chevron.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter;

import android.content.Context;
import android.view.LayoutInflater;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.timesheets.model.TALeaveEvent;

import java.util.List;

import org.joda.time.LocalDateTime;

public class TimeSheetLeaveEventListAdapter extends AbstractTimeSheetSummaryAdapter {


  /**
   * Kept by reference and possibly null, which getCount and getItem handle as an empty list.
   */
  private final List<TALeaveEvent> timeClockLeaveEvents;

  public TimeSheetLeaveEventListAdapter(Context context, List<TALeaveEvent> leaveEvents) {
    super((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.timeClockLeaveEvents = leaveEvents;
  }

  /**
   * A null list reports zero rows, so getView is never asked for a position.
   */
  @Override
  public int getCount() {
    int count = 0;
    if (timeClockLeaveEvents != null) {
      count = timeClockLeaveEvents.size();
    }
    return count;
  }


  @Override
  public Object getItem(int i) {
    TALeaveEvent talForSchedule = null;
    if (timeClockLeaveEvents != null) {
      talForSchedule = timeClockLeaveEvents.get(i);
    }
    return talForSchedule;
  }

  @Override
  public long getItemId(int i) {
    return 0;
  }

  @Override
  protected String getInComment(int i) {
    return null;
  }

  @Override
  protected String getOutComment(int i) {
    return null;
  }

  @Override
  protected boolean isRightChevronVisible(int i) {
    return false;
  }

  @Override
  protected String getEventDescription(int i) {
    // The time getters below guard against a null element, but this one does not, so a null entry
    // here throws.
    TALeaveEvent taLeaveEvent = timeClockLeaveEvents.get(i);
    return taLeaveEvent.getDescription();
  }

  @Override
  protected LocalDateTime getStartTime(int i) {
    TALeaveEvent taLeaveEvent = timeClockLeaveEvents.get(i);
    LocalDateTime startTime = null;
    if (taLeaveEvent != null) {
      startTime = taLeaveEvent.getStartTime();
    }
    return startTime;
  }

  @Override
  protected LocalDateTime getEndTime(int i) {
    TALeaveEvent taLeaveEvent = timeClockLeaveEvents.get(i);
    LocalDateTime endTime = null;
    if (taLeaveEvent != null) {
      endTime = taLeaveEvent.getEndTime();
    }
    return endTime;
  }

  @Override
  protected int getEndLabel(int i) {
    return R.string.schedule_to_time;
  }

  @Override
  protected int getEventLabel(int i) {
    return R.string.reason_label;
  }

  @Override
  protected int getStartLabel(int i) {
    return R.string.schedule_from_time;
  }
}
