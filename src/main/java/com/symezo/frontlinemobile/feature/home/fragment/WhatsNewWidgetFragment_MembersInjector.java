/*
 * Injects a WhatsNewWidgetFragment after construction. Its four providers are kept from the
 * constructor and resolved only when injectMembers runs. The analytics service and event bus are
 * set first through BaseFragment_MembersInjector, followed by the UpdatesService and
 * SharedPreferencesService set through this class's static setters.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UpdatesService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class WhatsNewWidgetFragment_MembersInjector implements MembersInjector<WhatsNewWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Stored without validation. A null provider fails only at the get call in injectMembers.
   */
  private final Provider<UpdatesService> updatesServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  public WhatsNewWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<UpdatesService> updatesServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.updatesServiceProvider = updatesServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  /**
   * Forwards to the constructor with the same argument order.
   */
  public static MembersInjector<WhatsNewWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<UpdatesService> updatesServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    return new WhatsNewWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, updatesServiceProvider, sharedPreferencesServiceProvider);
  }

  /**
   * Each call resolves every provider again and overwrites the fields. A failing get leaves the
   * fields before it assigned and the ones after it unchanged.
   */
  @Override
  public void injectMembers(WhatsNewWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectUpdatesService(instance, updatesServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
  }

  /**
   * Writes the fragment field directly, so that field must remain visible to this package.
   */
  public static void injectUpdatesService(WhatsNewWidgetFragment instance,
      UpdatesService updatesService) {
    instance.updatesService = updatesService;
  }

  /**
   * Accepts and stores null without a check.
   */
  public static void injectSharedPreferencesService(WhatsNewWidgetFragment instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }
}
