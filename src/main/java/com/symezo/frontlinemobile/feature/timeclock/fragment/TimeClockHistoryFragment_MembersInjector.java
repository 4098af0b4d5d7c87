/*
 * Fills the injectable fields of a TimeClockHistoryFragment from three providers. injectMembers
 * sets the base-fragment analytics service and event bus through BaseFragment_MembersInjector, and
 * then sets timeSheetService directly. Each provider's get() is called once per injectMembers
 * call.
 */
package com.symezo.frontlinemobile.feature.timeclock.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.TimeSheetService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TimeClockHistoryFragment_MembersInjector implements MembersInjector<TimeClockHistoryFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TimeSheetService> timeSheetServiceProvider;

  public TimeClockHistoryFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TimeSheetService> timeSheetServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.timeSheetServiceProvider = timeSheetServiceProvider;
  }

  /**
   * Static factory; it is equivalent to the constructor with the same argument order.
   */
  public static MembersInjector<TimeClockHistoryFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TimeSheetService> timeSheetServiceProvider) {
    return new TimeClockHistoryFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, timeSheetServiceProvider);
  }

  @Override
  public void injectMembers(TimeClockHistoryFragment instance) {
    // Inherited fields go first, so timeSheetService is the last one set; if a get() throws, later
    // fields stay unset.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectTimeSheetService(instance, timeSheetServiceProvider.get());
  }

  /**
   * Writes the field directly, so timeSheetService must be visible to this package; it can also be
   * called alone to set just that field.
   */
  public static void injectTimeSheetService(TimeClockHistoryFragment instance,
      TimeSheetService timeSheetService) {
    instance.timeSheetService = timeSheetService;
  }
}
