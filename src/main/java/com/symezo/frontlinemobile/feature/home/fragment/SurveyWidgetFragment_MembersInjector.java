/*
 * Injects a SurveyWidgetFragment after construction. It resolves four providers when injectMembers
 * runs: the base-fragment analytics service and event bus are set through
 * BaseFragment_MembersInjector, and then a ForcedUpdateService and a SharedPreferencesService are
 * set through this class's static setters.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SurveyWidgetFragment_MembersInjector implements MembersInjector<SurveyWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * The field is named forcedUpdatesServiceProvider while its type is ForcedUpdateService. The
   * matching fragment field, forcedUpdatesService, is written by name in
   * injectForcedUpdatesService, so renaming either side requires changing the other.
   */
  private final Provider<ForcedUpdateService> forcedUpdatesServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  public SurveyWidgetFragment_MembersInjector(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<ForcedUpdateService> forcedUpdatesServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.forcedUpdatesServiceProvider = forcedUpdatesServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  /**
   * Only forwards to the constructor. The provider order must match the constructor's parameters.
   */
  public static MembersInjector<SurveyWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<ForcedUpdateService> forcedUpdatesServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    return new SurveyWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, forcedUpdatesServiceProvider, sharedPreferencesServiceProvider);
  }

  /**
   * Each call resolves all four providers again. A failing get leaves the fields before it
   * assigned and the fields after it unchanged.
   */
  @Override
  public void injectMembers(SurveyWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectForcedUpdatesService(instance, forcedUpdatesServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
  }

  /**
   * Direct field assignment with no null check.
   */
  public static void injectForcedUpdatesService(SurveyWidgetFragment instance,
      ForcedUpdateService forcedUpdatesService) {
    instance.forcedUpdatesService = forcedUpdatesService;
  }

  /**
   * Static, so it can be called with an already-built SharedPreferencesService and no provider.
   */
  public static void injectSharedPreferencesService(SurveyWidgetFragment instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }
}
