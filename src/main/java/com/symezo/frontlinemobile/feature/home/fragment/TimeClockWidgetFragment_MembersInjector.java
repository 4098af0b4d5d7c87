/*
 * Injects a TimeClockWidgetFragment once it has been constructed. Five providers are stored at
 * construction and resolved in order each time injectMembers runs. The analytics service and event
 * bus go through BaseFragment_MembersInjector, and then the TimeClockService, UserProductsService
 * and SharedPreferencesService are written through this class's static setters. Injection always
 * sets the base-fragment fields before the fragment's own fields.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.TimeClockService;
import com.symezo.frontlinemobile.service.UserProductsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TimeClockWidgetFragment_MembersInjector implements MembersInjector<TimeClockWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies a TimeClockService, but it is named timeAttendanceServiceProvider. It fills the
   * fragment's timeAttendanceService field through injectTimeAttendanceService, and a rename of
   * that field has to be matched there.
   */
  private final Provider<TimeClockService> timeAttendanceServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  /**
   * No provider is checked for null here. Problems only show up when injectMembers calls get.
   */
  public TimeClockWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<TimeClockService> timeAttendanceServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.timeAttendanceServiceProvider = timeAttendanceServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  public static MembersInjector<TimeClockWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<TimeClockService> timeAttendanceServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    return new TimeClockWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, timeAttendanceServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider);
  }

  /**
   * If any get throws, injection stops at that point and the fragment keeps only the fields set so
   * far.
   */
  @Override
  public void injectMembers(TimeClockWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectTimeAttendanceService(instance, timeAttendanceServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
  }

  /**
   * Writes the fragment field directly, so that field must remain visible to this package.
   */
  public static void injectTimeAttendanceService(TimeClockWidgetFragment instance,
      TimeClockService timeAttendanceService) {
    instance.timeAttendanceService = timeAttendanceService;
  }

  /**
   * Stores the given service, null included, without validation.
   */
  public static void injectUserProductsService(TimeClockWidgetFragment instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  /**
   * Repeated injection overwrites the stored preferences service with the provider's next value.
   */
  public static void injectSharedPreferencesService(TimeClockWidgetFragment instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }
}
