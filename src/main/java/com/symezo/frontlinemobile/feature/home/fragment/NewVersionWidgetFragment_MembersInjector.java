/*
 * Fills a NewVersionWidgetFragment's dependencies from three providers. Each injectMembers call
 * takes one value from each provider. It sets the analytics service and event bus through
 * BaseFragment_MembersInjector, then sets the fragment's own updates service. The static
 * injectUpdatesService can also set that field on its own.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.UpdatesService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class NewVersionWidgetFragment_MembersInjector
    implements MembersInjector<NewVersionWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<UpdatesService> updatesServiceProvider;

  public NewVersionWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UpdatesService> updatesServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.updatesServiceProvider = updatesServiceProvider;
  }

  /**
   * Builds an injector holding the providers; nothing is fetched until injectMembers runs.
   */
  public static MembersInjector<NewVersionWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<UpdatesService> updatesServiceProvider) {
    return new NewVersionWidgetFragment_MembersInjector(
        analyticsServiceProvider, eventBusProvider, updatesServiceProvider);
  }

  @Override
  public void injectMembers(NewVersionWidgetFragment instance) {
    // The base fragment fields are set first, then the updates service declared on the fragment.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectUpdatesService(instance, updatesServiceProvider.get());
  }

  public static void injectUpdatesService(
      NewVersionWidgetFragment instance, UpdatesService updatesService) {
    // Writes the field directly, so updatesService must be reachable from this package.
    instance.updatesService = updatesService;
  }
}
