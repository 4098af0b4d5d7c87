/*
 * Injects an AbsenceFillRatesFragment. injectMembers first sets the two fields inherited from
 * BaseFragment through BaseFragment_MembersInjector's static setters, then sets the fragment's own
 * insightsService field. The three Providers are stored by the constructor or by create, and are
 * read only when injectMembers runs.
 */
package com.symezo.frontlinemobile.insights.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.InsightsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbsenceFillRatesFragment_MembersInjector implements MembersInjector<AbsenceFillRatesFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<InsightsService> insightsServiceProvider;

  public AbsenceFillRatesFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<InsightsService> insightsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.insightsServiceProvider = insightsServiceProvider;
  }

  public static MembersInjector<AbsenceFillRatesFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<InsightsService> insightsServiceProvider) {
    return new AbsenceFillRatesFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, insightsServiceProvider);
  }

  @Override
  public void injectMembers(AbsenceFillRatesFragment instance) {
    // Uses the base setters instead of BaseFragment_MembersInjector.injectMembers, so the
    // inherited fields take their values from this injector's own Providers.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectInsightsService(instance, insightsServiceProvider.get());
  }

  public static void injectInsightsService(AbsenceFillRatesFragment instance,
      InsightsService insightsService) {
    // Bare assignment with no null check; calling it again replaces the earlier value.
    instance.insightsService = insightsService;
  }
}
