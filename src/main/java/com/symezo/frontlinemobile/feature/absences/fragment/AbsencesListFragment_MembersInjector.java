/*
 * Fills an AbsencesListFragment with its dependencies from three Dagger providers. The analytics
 * service and event bus are fields of the base fragment, so they are set through
 * BaseFragment_MembersInjector's static methods. Only the absence service is set by this class's
 * own inject method.
 */
package com.symezo.frontlinemobile.feature.absences.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbsencesListFragment_MembersInjector implements MembersInjector<AbsencesListFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  public AbsencesListFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.absenceServiceProvider = absenceServiceProvider;
  }

  public static MembersInjector<AbsencesListFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<AbsenceService> absenceServiceProvider) {
    // The factory and the constructor both just store the providers, and no service is requested
    // until injectMembers is called.
    return new AbsencesListFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, absenceServiceProvider);
  }

  @Override
  public void injectMembers(AbsencesListFragment instance) {
    // Base-fragment fields are filled first, then the subclass's absence service, so all three are
    // set once injectMembers returns.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
  }

  /**
   * Writes the provided AbsenceService into the fragment's absenceService field without checking
   * it.
   */
  public static void injectAbsenceService(AbsencesListFragment instance,
      AbsenceService absenceService) {
    instance.absenceService = absenceService;
  }
}
