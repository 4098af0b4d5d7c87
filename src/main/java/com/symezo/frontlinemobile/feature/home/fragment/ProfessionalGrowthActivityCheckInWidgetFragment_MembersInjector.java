/*
 * Fills in the dependency fields of a ProfessionalGrowthActivityCheckInWidgetFragment after the
 * fragment has been constructed, following Dagger's MembersInjector contract. The four providers
 * are stored at construction. They are only asked for values when injectMembers runs, so each
 * injection receives whatever the bindings supply at that moment. The analytics service and event
 * bus are set first through BaseFragment_MembersInjector. The growth and date services are then
 * set through this class's own static setters.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProfessionalGrowthActivityCheckInWidgetFragment_MembersInjector implements MembersInjector<ProfessionalGrowthActivityCheckInWidgetFragment> {
  /**
   * Kept as a provider instead of being resolved in the constructor. No null check happens here,
   * so a null provider only fails when injectMembers calls get on it.
   */
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ProfessionalGrowthService> professionalGrowthServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  public ProfessionalGrowthActivityCheckInWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider,
      Provider<DateService> dateServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.professionalGrowthServiceProvider = professionalGrowthServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  public static MembersInjector<ProfessionalGrowthActivityCheckInWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new ProfessionalGrowthActivityCheckInWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, professionalGrowthServiceProvider, dateServiceProvider);
  }

  /**
   * The providers are called one after another. If one get throws partway through, the fields set
   * before it stay set and the later fields stay untouched, leaving the fragment partly injected.
   */
  @Override
  public void injectMembers(ProfessionalGrowthActivityCheckInWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectProfessionalGrowthService(instance, professionalGrowthServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Assigns the field directly, so the fragment's field must stay visible to this package. Because
   * the method is static, code that already holds a service instance can call it without going
   * through a provider.
   */
  public static void injectProfessionalGrowthService(
      ProfessionalGrowthActivityCheckInWidgetFragment instance,
      ProfessionalGrowthService professionalGrowthService) {
    instance.professionalGrowthService = professionalGrowthService;
  }

  public static void injectDateService(ProfessionalGrowthActivityCheckInWidgetFragment instance,
      DateService dateService) {
    instance.dateService = dateService;
  }
}
