/*
 * Injects six dependencies into an ApprovedAbsencesWidgetFragment. Analytics and the event bus go
 * to the base fragment through BaseFragment_MembersInjector. The absence service, worker service,
 * session storage and an AbsenceRequestService are set by this class's static methods. Unlike the
 * other widget injectors, the AbsenceRequestService is written to a field named absenceRepository.
 * The static create factory and the constructor only store providers, and injectMembers pulls one
 * value from each every time it runs.
 */
package com.symezo.frontlinemobile.feature.absences.fragment;

import absence.create.flow.AbsenceRequestService;
import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.WorkerService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ApprovedAbsencesWidgetFragment_MembersInjector implements MembersInjector<ApprovedAbsencesWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<WorkerService> workerServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  /**
   * Provider typed as AbsenceRequestService; its value is stored in the fragment's
   * absenceRepository field.
   */
  private final Provider<AbsenceRequestService> createAbsenceFlowManagerProvider;

  public ApprovedAbsencesWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<WorkerService> workerServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.absenceServiceProvider = absenceServiceProvider;
    this.workerServiceProvider = workerServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.createAbsenceFlowManagerProvider = createAbsenceFlowManagerProvider;
  }

  public static MembersInjector<ApprovedAbsencesWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<WorkerService> workerServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider) {
    // Argument order here must match the constructor's parameter order, because several providers
    // are passed positionally next to each other.
    return new ApprovedAbsencesWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, absenceServiceProvider, workerServiceProvider, sessionStorageServiceProvider, createAbsenceFlowManagerProvider);
  }

  @Override
  public void injectMembers(ApprovedAbsencesWidgetFragment instance) {
    // Sets the base-fragment fields first, then absence, worker, session storage and
    // absence-request services in that order.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
    injectWorkerService(instance, workerServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
  }

  /**
   * Unlike the overview and widget fragments, this fragment keeps the absence service in a field
   * named absenceService.
   */
  public static void injectAbsenceService(ApprovedAbsencesWidgetFragment instance,
      AbsenceService absenceService) {
    instance.absenceService = absenceService;
  }

  public static void injectWorkerService(ApprovedAbsencesWidgetFragment instance,
      WorkerService workerService) {
    instance.workerService = workerService;
  }

  public static void injectSessionStorageService(ApprovedAbsencesWidgetFragment instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  /**
   * Despite the method name, the value written is an AbsenceRequestService, and it goes into
   * absenceRepository.
   */
  public static void injectCreateAbsenceFlowManager(ApprovedAbsencesWidgetFragment instance,
      AbsenceRequestService createAbsenceFlowManager) {
    instance.absenceRepository = createAbsenceFlowManager;
  }
}
