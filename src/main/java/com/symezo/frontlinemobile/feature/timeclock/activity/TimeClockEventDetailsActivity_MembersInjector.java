package com.symezo.frontlinemobile.feature.timeclock.activity;

import com.symezo.frontlinemobile.service.TimeSheetService;

/**
 * Sets the time sheet service of a TimeClockEventDetailsActivity. DaggerMainComponent fills the
 * base-class fields itself and calls this for the one field the activity declares.
 */
public final class TimeClockEventDetailsActivity_MembersInjector {
  private TimeClockEventDetailsActivity_MembersInjector() {
  }

  /**
   * Writes the field directly, so timeSheetService must stay non-private in the activity. No value
   * is checked for null before it is stored.
   */
  public static void injectTimeSheetService(TimeClockEventDetailsActivity instance,
      TimeSheetService timeSheetService) {
    instance.timeSheetService = timeSheetService;
  }
}
