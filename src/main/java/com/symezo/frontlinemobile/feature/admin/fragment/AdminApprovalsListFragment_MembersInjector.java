/*
 * Dagger members injector for AdminApprovalsListFragment: it holds one provider per injected
 * field, and injectMembers takes a value from each and assigns it. The analytics service and event
 * bus, which BaseFragment declares, are set first through BaseFragment's injector, and then the
 * three services the fragment declares itself. The static inject methods write the fields
 * directly.
 */
package com.symezo.frontlinemobile.feature.admin.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AdminApprovalsListFragment_MembersInjector implements MembersInjector<AdminApprovalsListFragment> {
  /**
   * get() is called on every injectMembers call, so whether instances are shared depends on each
   * provider's scope.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  public AdminApprovalsListFragment_MembersInjector(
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
   * Static factory with the same arguments as the constructor.
   */
  public static MembersInjector<AdminApprovalsListFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new AdminApprovalsListFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, absenceServiceProvider, dateServiceProvider, sessionStorageServiceProvider);
  }

  @Override
  public void injectMembers(AdminApprovalsListFragment instance) {
    // Base-class fields first, then the fragment's own.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
  }

  /**
   * Assigns the field directly; that works because the field is not private and this class is in
   * the fragment's package.
   */
  public static void injectAbsenceService(AdminApprovalsListFragment instance,
      AbsenceService absenceService) {
    instance.absenceService = absenceService;
  }

  public static void injectDateService(AdminApprovalsListFragment instance,
      DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectSessionStorageService(AdminApprovalsListFragment instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }
}
