/*
 * Dagger MembersInjector for BaseFragment. injectMembers takes one value from each Provider and
 * writes it into the fragment's analyticsService and eventBus fields through the two static
 * setters.
 */
package com.symezo.frontlinemobile.fragment;

import com.symezo.common.service.AnalyticsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class BaseFragment_MembersInjector implements MembersInjector<BaseFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  public BaseFragment_MembersInjector(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<BaseFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider) {
    return new BaseFragment_MembersInjector(analyticsServiceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(BaseFragment instance) {
    // Each setter writes only its own field, so the analyticsService-then-eventBus order changes
    // no result.
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  /**
   * Static and public so that subclass injectors, such as
   * AbsenceFillRatesFragment_MembersInjector, can set this inherited field from their own
   * Providers.
   */
  public static void injectAnalyticsService(BaseFragment instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectEventBus(BaseFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
