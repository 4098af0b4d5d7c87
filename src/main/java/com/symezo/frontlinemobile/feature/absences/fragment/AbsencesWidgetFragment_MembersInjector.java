/*
 * Injects four dependencies into an AbsencesWidgetFragment. Analytics and the event bus are
 * delegated to BaseFragment_MembersInjector for the base-fragment fields. The absence service and
 * an AbsenceRequestService are written by this class into the fragment's appService and
 * settingsStore fields. Providers are stored at construction and asked for values only inside
 * injectMembers, once per call.
 */
package com.symezo.frontlinemobile.feature.absences.fragment;

import absence.create.flow.AbsenceRequestService;
import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbsencesWidgetFragment_MembersInjector implements MembersInjector<AbsencesWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  /**
   * Supplies an AbsenceRequestService, which injectCreateAbsenceFlowManager stores in
   * settingsStore.
   */
  private final Provider<AbsenceRequestService> createAbsenceFlowManagerProvider;

  public AbsencesWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.absenceServiceProvider = absenceServiceProvider;
    this.createAbsenceFlowManagerProvider = createAbsenceFlowManagerProvider;
  }

  public static MembersInjector<AbsencesWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider) {
    return new AbsencesWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, absenceServiceProvider, createAbsenceFlowManagerProvider);
  }

  @Override
  public void injectMembers(AbsencesWidgetFragment instance) {
    // Base-fragment fields are filled before this fragment's own two fields.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
    injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
  }

  /**
   * Stores the absence service in the field named appService, not absenceService.
   */
  public static void injectAbsenceService(AbsencesWidgetFragment instance,
      AbsenceService absenceService) {
    instance.appService = absenceService;
  }

  /**
   * Stores the AbsenceRequestService in settingsStore, with no null check.
   */
  public static void injectCreateAbsenceFlowManager(AbsencesWidgetFragment instance,
      AbsenceRequestService createAbsenceFlowManager) {
    instance.settingsStore = createAbsenceFlowManager;
  }
}
