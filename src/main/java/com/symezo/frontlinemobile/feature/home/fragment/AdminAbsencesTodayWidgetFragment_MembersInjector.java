/*
 * Fills an AdminAbsencesTodayWidgetFragment's dependencies from three providers. On every call,
 * injectMembers asks each provider for a value. It sets the analytics service and event bus
 * through BaseFragment_MembersInjector's static methods, then sets the fragment's own absence
 * service. The static injectAbsenceService can also be called on its own to set that single
 * dependency without a provider.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AdminAbsencesTodayWidgetFragment_MembersInjector
    implements MembersInjector<AdminAbsencesTodayWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  public AdminAbsencesTodayWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.absenceServiceProvider = absenceServiceProvider;
  }

  /**
   * Builds an injector that keeps the providers; no values are fetched until injectMembers runs.
   */
  public static MembersInjector<AdminAbsencesTodayWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider) {
    return new AdminAbsencesTodayWidgetFragment_MembersInjector(
        analyticsServiceProvider, eventBusProvider, absenceServiceProvider);
  }

  @Override
  public void injectMembers(AdminAbsencesTodayWidgetFragment instance) {
    // The base fragment's fields are set before the subclass field, following the class hierarchy.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
  }

  public static void injectAbsenceService(
      AdminAbsencesTodayWidgetFragment instance, AbsenceService absenceService) {
    // Writes the field directly, so absenceService must be visible from this package.
    instance.absenceService = absenceService;
  }
}
