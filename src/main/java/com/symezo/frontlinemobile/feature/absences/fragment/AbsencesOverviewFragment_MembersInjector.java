/*
 * Injects five dependencies into an AbsencesOverviewFragment. The analytics service and event bus
 * go to the base fragment through BaseFragment_MembersInjector. The absence service, session
 * storage and an AbsenceRequestService are set by this class's static inject methods. Each inject
 * method writes to a fragment field whose name differs from the method's: the absence service goes
 * to appService and the AbsenceRequestService goes to settingsStore.
 */
package com.symezo.frontlinemobile.feature.absences.fragment;

import absence.create.flow.AbsenceRequestService;
import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbsencesOverviewFragment_MembersInjector implements MembersInjector<AbsencesOverviewFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  /**
   * Declared as a provider of AbsenceRequestService, and its value ends up in the fragment's
   * settingsStore field.
   */
  private final Provider<AbsenceRequestService> createAbsenceFlowManagerProvider;

  public AbsencesOverviewFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.absenceServiceProvider = absenceServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.createAbsenceFlowManagerProvider = createAbsenceFlowManagerProvider;
  }

  public static MembersInjector<AbsencesOverviewFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider) {
    // Keeps all five providers and resolves none of them yet.
    return new AbsencesOverviewFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, absenceServiceProvider, sessionStorageServiceProvider, createAbsenceFlowManagerProvider);
  }

  @Override
  public void injectMembers(AbsencesOverviewFragment instance) {
    // Base-fragment fields come first, then the three fragment-specific ones, in the same order as
    // the constructor's parameters.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
  }

  /**
   * The value lands in the fragment's appService field, so code in the fragment reads it under
   * that name.
   */
  public static void injectAbsenceService(AbsencesOverviewFragment instance,
      AbsenceService absenceService) {
    instance.appService = absenceService;
  }

  public static void injectSessionStorageService(AbsencesOverviewFragment instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  /**
   * Assigns the AbsenceRequestService to the fragment's settingsStore field; any change to that
   * field's name or type must be matched here.
   */
  public static void injectCreateAbsenceFlowManager(AbsencesOverviewFragment instance,
      AbsenceRequestService createAbsenceFlowManager) {
    instance.settingsStore = createAbsenceFlowManager;
  }
}
