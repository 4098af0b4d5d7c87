/*
 * Fills an AdminApprovalsWidgetFragment's dependencies from five providers. Each injectMembers
 * call fetches one value from every provider. It sets the analytics service and event bus through
 * BaseFragment_MembersInjector, then sets the absence, date and session storage services declared
 * on the fragment itself. Each static setter can also be used alone to set a single dependency.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AdminApprovalsWidgetFragment_MembersInjector
    implements MembersInjector<AdminApprovalsWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  public AdminApprovalsWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.absenceServiceProvider = absenceServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
  }

  /**
   * Stores the five providers in the given order; their values are fetched only in injectMembers.
   */
  public static MembersInjector<AdminApprovalsWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new AdminApprovalsWidgetFragment_MembersInjector(
        analyticsServiceProvider,
        eventBusProvider,
        absenceServiceProvider,
        dateServiceProvider,
        sessionStorageServiceProvider);
  }

  @Override
  public void injectMembers(AdminApprovalsWidgetFragment instance) {
    // The base fragment fields come first, then the absence, date and session storage services in
    // that order. Each provider's get runs once per injectMembers call.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
  }

  /**
   * Each static setter writes one field directly, so these fields must be reachable from this
   * package.
   */
  public static void injectAbsenceService(
      AdminApprovalsWidgetFragment instance, AbsenceService absenceService) {
    instance.absenceService = absenceService;
  }

  /**
   * Sets only the date service and leaves the other fields as they are.
   */
  public static void injectDateService(
      AdminApprovalsWidgetFragment instance, DateService dateService) {
    instance.dateService = dateService;
  }

  /**
   * Sets only the session storage service.
   */
  public static void injectSessionStorageService(
      AdminApprovalsWidgetFragment instance, SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }
}
