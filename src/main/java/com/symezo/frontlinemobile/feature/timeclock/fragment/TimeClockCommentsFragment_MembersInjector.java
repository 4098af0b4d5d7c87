/*
 * Fills a TimeClockCommentsFragment's injected fields from four providers. injectMembers sets the
 * analytics service and event bus through BaseFragment_MembersInjector, then the time-attendance
 * and session-storage services through this class's static helpers. It calls get() on each
 * provider once per injection, so whether instances are shared depends on each provider's binding.
 * The helpers assign package-private fields directly, so they only compile from this package.
 */
package com.symezo.frontlinemobile.feature.timeclock.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.TimeAttendanceService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TimeClockCommentsFragment_MembersInjector implements MembersInjector<TimeClockCommentsFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TimeAttendanceService> timeAttendanceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  /**
   * Only stores the providers; no value is obtained until injectMembers runs.
   */
  public TimeClockCommentsFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TimeAttendanceService> timeAttendanceServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.timeAttendanceServiceProvider = timeAttendanceServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
  }

  /**
   * Static factory equal to the constructor.
   */
  public static MembersInjector<TimeClockCommentsFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TimeAttendanceService> timeAttendanceServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new TimeClockCommentsFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, timeAttendanceServiceProvider, sessionStorageServiceProvider);
  }

  @Override
  public void injectMembers(TimeClockCommentsFragment instance) {
    // Fields inherited from BaseFragment are set first, then this fragment's own two fields.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectTimeAttendanceService(instance, timeAttendanceServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
  }

  public static void injectTimeAttendanceService(TimeClockCommentsFragment instance,
      TimeAttendanceService timeAttendanceService) {
    // Plain field assignment; a null argument is stored as is.
    instance.timeAttendanceService = timeAttendanceService;
  }

  public static void injectSessionStorageService(TimeClockCommentsFragment instance,
      SessionStorageService sessionStorageService) {
    // Plain field assignment, like injectTimeAttendanceService.
    instance.sessionStorageService = sessionStorageService;
  }
}
