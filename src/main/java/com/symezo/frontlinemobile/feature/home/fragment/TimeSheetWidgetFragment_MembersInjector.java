/*
 * Injects a TimeSheetWidgetFragment after construction. It holds five providers and calls get on
 * each of them, in order, whenever injectMembers runs. The analytics service and event bus go
 * through BaseFragment_MembersInjector first. Then the TimeSheetService, DateService and
 * SessionStorageService are written by this class's static setters.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.TimeSheetService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TimeSheetWidgetFragment_MembersInjector implements MembersInjector<TimeSheetWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<TimeSheetService> timeSheetServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  /**
   * Each parameter has a different Provider type, so a call with the providers in the wrong order
   * fails to compile instead of wiring a field to the wrong service.
   */
  public TimeSheetWidgetFragment_MembersInjector(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<TimeSheetService> timeSheetServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.timeSheetServiceProvider = timeSheetServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
  }

  /**
   * Only forwards to the constructor, and exposes the result as the MembersInjector interface.
   */
  public static MembersInjector<TimeSheetWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<TimeSheetService> timeSheetServiceProvider, Provider<DateService> dateServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new TimeSheetWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, timeSheetServiceProvider, dateServiceProvider, sessionStorageServiceProvider);
  }

  /**
   * A get that throws partway leaves the earlier fields assigned and the later fields with their
   * previous values. Calling this twice overwrites all five fields.
   */
  @Override
  public void injectMembers(TimeSheetWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectTimeSheetService(instance, timeSheetServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
  }

  /**
   * Direct field assignment, so the fragment's field must stay reachable from this package.
   */
  public static void injectTimeSheetService(TimeSheetWidgetFragment instance,
      TimeSheetService timeSheetService) {
    instance.timeSheetService = timeSheetService;
  }

  /**
   * The date service is stored as given, with no null check.
   */
  public static void injectDateService(TimeSheetWidgetFragment instance, DateService dateService) {
    instance.dateService = dateService;
  }

  /**
   * Static, so a caller holding a SessionStorageService can set it without a provider.
   */
  public static void injectSessionStorageService(TimeSheetWidgetFragment instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }
}
