package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Injects PgActivityFragment with the two base fragment fields plus ProfessionalGrowthService and
 * DateService.
 */
public final class PgActivityFragment_MembersInjector implements MembersInjector<PgActivityFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ProfessionalGrowthService> professionalGrowthServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  public PgActivityFragment_MembersInjector(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider,
      Provider<DateService> dateServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.professionalGrowthServiceProvider = professionalGrowthServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  public static MembersInjector<PgActivityFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new PgActivityFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, professionalGrowthServiceProvider, dateServiceProvider);
  }

  @Override
  public void injectMembers(PgActivityFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectProfessionalGrowthService(instance, professionalGrowthServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  public static void injectProfessionalGrowthService(PgActivityFragment instance,
      ProfessionalGrowthService professionalGrowthService) {
    instance.professionalGrowthService = professionalGrowthService;
  }

  public static void injectDateService(PgActivityFragment instance, DateService dateService) {
    instance.dateService = dateService;
  }
}
