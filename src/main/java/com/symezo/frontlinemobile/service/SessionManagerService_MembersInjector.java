/*
 * Fills the ten injected fields of a SessionManagerService from Dagger Providers, one provider per
 * dependency. Construction only stores the providers. injectMembers then resolves them with get,
 * one after another in a fixed order, and passes each value to a static inject method that assigns
 * the target's field directly. Because those are plain field writes, the fields must be visible
 * from this package, and a null value is stored as is.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.service.AnalyticsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class SessionManagerService_MembersInjector
    implements MembersInjector<SessionManagerService> {
  private final Provider<AuthenticationService> authenticationServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  /**
   * The bus comes from this provider, while SessionStorageService registers itself with
   * EventBus.getDefault(); both use the same bus only if the binding supplies that default
   * instance.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<TimeAttendanceService> timeAttendanceServiceProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  /**
   * Holding a provider means the timer service is not obtained until injectMembers runs, not when
   * this injector is built.
   */
  private final Provider<RefreshAesopTokenTimerService> refreshAesopTokenTimerServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<LoggingService> loggingServiceProvider;

  public SessionManagerService_MembersInjector(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TimeAttendanceService> timeAttendanceServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<RefreshAesopTokenTimerService> refreshAesopTokenTimerServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<LoggingService> loggingServiceProvider) {
    // Only references are stored here; no provider is called yet, so a dependency that cannot be
    // built yet does not fail at this point.
    this.authenticationServiceProvider = authenticationServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.timeAttendanceServiceProvider = timeAttendanceServiceProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
    this.refreshAesopTokenTimerServiceProvider = refreshAesopTokenTimerServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.loggingServiceProvider = loggingServiceProvider;
  }

  public static MembersInjector<SessionManagerService> create(
      Provider<AuthenticationService> authenticationServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<TimeAttendanceService> timeAttendanceServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<RefreshAesopTokenTimerService> refreshAesopTokenTimerServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<LoggingService> loggingServiceProvider) {
    // Same as the constructor, with the arguments passed through in the same order and the result
    // typed as the MembersInjector interface.
    return new SessionManagerService_MembersInjector(
        authenticationServiceProvider,
        userProductsServiceProvider,
        sessionStorageServiceProvider,
        eventBusProvider,
        analyticsServiceProvider,
        timeAttendanceServiceProvider,
        crashReportingServiceProvider,
        refreshAesopTokenTimerServiceProvider,
        sharedPreferencesServiceProvider,
        loggingServiceProvider);
  }

  @Override
  public void injectMembers(SessionManagerService instance) {
    // Each get is called once per injectMembers call; if one throws, every field after it in this
    // order is left unchanged, giving a partly filled instance.
    injectAuthenticationService(instance, authenticationServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectTimeAttendanceService(instance, timeAttendanceServiceProvider.get());
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
    // The timer service arrives as a finished object; this call does not fill that service's own
    // fields.
    injectRefreshAesopTokenTimerService(instance, refreshAesopTokenTimerServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    injectLoggingService(instance, loggingServiceProvider.get());
  }

  public static void injectAuthenticationService(
      SessionManagerService instance,
      AuthenticationService authenticationService) {
    // Static setters write one field each and skip the providers, so they can set a single
    // dependency on an existing instance; they store null without complaint.
    instance.authenticationService = authenticationService;
  }

  public static void injectUserProductsService(
      SessionManagerService instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectSessionStorageService(
      SessionManagerService instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectEventBus(
      SessionManagerService instance, EventBus eventBus) {
    // The bus is only stored; this setter does not register the instance as a subscriber.
    instance.eventBus = eventBus;
  }

  public static void injectAnalyticsService(
      SessionManagerService instance, AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectTimeAttendanceService(
      SessionManagerService instance,
      TimeAttendanceService timeAttendanceService) {
    instance.timeAttendanceService = timeAttendanceService;
  }

  public static void injectCrashReportingService(
      SessionManagerService instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }

  public static void injectRefreshAesopTokenTimerService(
      SessionManagerService instance,
      RefreshAesopTokenTimerService refreshAesopTokenTimerService) {
    instance.refreshAesopTokenTimerService = refreshAesopTokenTimerService;
  }

  public static void injectSharedPreferencesService(
      SessionManagerService instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }

  public static void injectLoggingService(
      SessionManagerService instance, LoggingService loggingService) {
    instance.loggingService = loggingService;
  }
}
