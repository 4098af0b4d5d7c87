/*
 * Fills ChooseCalendarDialog's two injected fields from providers. The constructor, or create,
 * stores the providers; injectMembers then fetches one value from each and writes it through the
 * static setters, which other code can also call alone.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity;

import com.symezo.common.service.AnalyticsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ChooseCalendarDialog_MembersInjector implements MembersInjector<ChooseCalendarDialog> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  public ChooseCalendarDialog_MembersInjector(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<ChooseCalendarDialog> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider) {
    return new ChooseCalendarDialog_MembersInjector(analyticsServiceProvider, eventBusProvider);
  }

  @Override
  public void injectMembers(ChooseCalendarDialog instance) {
    // Values are written without null checks, and a new get() is made each time injection runs.
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectAnalyticsService(ChooseCalendarDialog instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  /**
   * When injection runs in onCreate, this replaces the event bus that onAttach stored earlier.
   */
  public static void injectEventBus(ChooseCalendarDialog instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
