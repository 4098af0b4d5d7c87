/*
 * Injects a ScheduledMaintenanceWidgetFragment with six collaborators after construction. Two of
 * them, analytics and the event bus, belong to the base fragment and go through
 * BaseFragment_MembersInjector. The session storage, user products, forced update and date
 * services are set through this class's static setters. The providers are captured once and
 * resolved only inside injectMembers, in a fixed order, so each injection reads the bindings
 * afresh.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.UserProductsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ScheduledMaintenanceWidgetFragment_MembersInjector implements MembersInjector<ScheduledMaintenanceWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Like the other providers, this is stored without validation. A null provider is only detected
   * when injectMembers calls get on it.
   */
  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  public ScheduledMaintenanceWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<DateService> dateServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.forcedUpdateServiceProvider = forcedUpdateServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Takes the same six providers as the constructor, in the same order, and only forwards them.
   * Each parameter has a distinct Provider type, so passing them in the wrong order fails to
   * compile rather than wiring a field to the wrong service.
   */
  public static MembersInjector<ScheduledMaintenanceWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new ScheduledMaintenanceWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, forcedUpdateServiceProvider, dateServiceProvider);
  }

  /**
   * get is called on the six providers in sequence. If the fourth one throws, for example,
   * analytics, the event bus, session storage and user products are already set, while the forced
   * update and date services keep their previous values.
   */
  @Override
  public void injectMembers(ScheduledMaintenanceWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * This and the three setters below each write one field directly, so the matching fields must
   * stay visible to this package.
   */
  public static void injectSessionStorageService(ScheduledMaintenanceWidgetFragment instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectUserProductsService(ScheduledMaintenanceWidgetFragment instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  /**
   * A null service is stored unchanged; nothing here rejects it.
   */
  public static void injectForcedUpdateService(
      ScheduledMaintenanceWidgetFragment instance, ForcedUpdateService forcedUpdateService) {
    instance.forcedUpdateService = forcedUpdateService;
  }

  /**
   * Repeated injection overwrites this field with whatever the date provider returns next.
   */
  public static void injectDateService(ScheduledMaintenanceWidgetFragment instance,
      DateService dateService) {
    instance.dateService = dateService;
  }
}
