/*
 * Fills an AdminOverviewWidgetFragment's dependencies from four providers. injectMembers fetches
 * one value from each provider per call. It sets the analytics service and event bus through
 * BaseFragment_MembersInjector, then sets the fragment's own absence and date services. The static
 * setters let either of those two fields be set alone.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AdminOverviewWidgetFragment_MembersInjector
    implements MembersInjector<AdminOverviewWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  public AdminOverviewWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<DateService> dateServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.absenceServiceProvider = absenceServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Keeps the four providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<AdminOverviewWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new AdminOverviewWidgetFragment_MembersInjector(
        analyticsServiceProvider, eventBusProvider, absenceServiceProvider, dateServiceProvider);
  }

  @Override
  public void injectMembers(AdminOverviewWidgetFragment instance) {
    // The base fragment fields are filled first, then the absence and date services. Each provider
    // is queried once per call.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Writes the field directly, so absenceService must be reachable from this package.
   */
  public static void injectAbsenceService(
      AdminOverviewWidgetFragment instance, AbsenceService absenceService) {
    instance.absenceService = absenceService;
  }

  /**
   * Sets only the date service; the other fields are untouched.
   */
  public static void injectDateService(
      AdminOverviewWidgetFragment instance, DateService dateService) {
    instance.dateService = dateService;
  }
}
