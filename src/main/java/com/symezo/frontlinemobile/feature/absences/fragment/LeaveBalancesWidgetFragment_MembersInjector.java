/*
 * Injects five dependencies into a LeaveBalancesWidgetFragment. Analytics and the event bus are
 * set on the base fragment through BaseFragment_MembersInjector. The worker service, session
 * storage and absence service are set by this class's own static methods, each writing a field of
 * the same name. Providers are kept from construction or from create, and injectMembers pulls one
 * value from each per call in that order.
 */
package com.symezo.frontlinemobile.feature.absences.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.WorkerService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class LeaveBalancesWidgetFragment_MembersInjector implements MembersInjector<LeaveBalancesWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<WorkerService> workerServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  /**
   * Unlike most injectors here, the absence service provider comes last in the constructor, after
   * worker and session storage.
   */
  private final Provider<AbsenceService> absenceServiceProvider;

  public LeaveBalancesWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<WorkerService> workerServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<AbsenceService> absenceServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.workerServiceProvider = workerServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.absenceServiceProvider = absenceServiceProvider;
  }

  public static MembersInjector<LeaveBalancesWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<WorkerService> workerServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<AbsenceService> absenceServiceProvider) {
    // Passes the providers in constructor order, so the worker, session and absence providers must
    // not be swapped.
    return new LeaveBalancesWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, workerServiceProvider, sessionStorageServiceProvider, absenceServiceProvider);
  }

  @Override
  public void injectMembers(LeaveBalancesWidgetFragment instance) {
    // Base-fragment fields are set before the worker, session storage and absence services.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectWorkerService(instance, workerServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
  }

  /**
   * Writes the worker service directly into the fragment's workerService field, without checking
   * for null.
   */
  public static void injectWorkerService(LeaveBalancesWidgetFragment instance,
      WorkerService workerService) {
    instance.workerService = workerService;
  }

  public static void injectSessionStorageService(LeaveBalancesWidgetFragment instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  /**
   * Stores the absence service in absenceService, the same field name the list fragment uses.
   */
  public static void injectAbsenceService(LeaveBalancesWidgetFragment instance,
      AbsenceService absenceService) {
    instance.absenceService = absenceService;
  }
}
