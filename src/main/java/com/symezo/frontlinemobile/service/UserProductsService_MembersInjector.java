/*
 * Fills the package-visible dependency fields of an already constructed UserProductsService. One
 * Provider per dependency is captured by the constructor or by create. injectMembers then pulls
 * one value from each provider and hands it to the matching static setter. Each static setter can
 * also be called alone to set a single field. Every field is written once per injectMembers call,
 * so a provider that yields new instances gives each injected service its own copy.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.feature.impersonation.IImpersonation;
import com.symezo.frontlinemobile.service.API.ConfigurationAPI;
import com.symezo.frontlinemobile.service.API.UserProductsAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one Provider per injected field; no provider is resolved until injectMembers runs, so
 * dependencies are obtained at injection time rather than when this injector is built.
 */
public final class UserProductsService_MembersInjector implements MembersInjector<UserProductsService> {
  private final Provider<ConfigurationAPI> configurationAPIProvider;

  private final Provider<UserProductsAPI> userProductsAPIProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<HeaderIntermediary> headerIntermediaryProvider;

  private final Provider<IImpersonation> impersonationProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  /**
   * Stores the providers as given with no null check, so a null provider only shows up as a
   * NullPointerException when injectMembers calls get on it.
   */
  public UserProductsService_MembersInjector(
      Provider<ConfigurationAPI> configurationAPIProvider,
      Provider<UserProductsAPI> userProductsAPIProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<HeaderIntermediary> headerIntermediaryProvider,
      Provider<IImpersonation> impersonationProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CrashReportingService> crashReportingServiceProvider) {
    this.configurationAPIProvider = configurationAPIProvider;
    this.userProductsAPIProvider = userProductsAPIProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.headerIntermediaryProvider = headerIntermediaryProvider;
    this.impersonationProvider = impersonationProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
  }

  /**
   * Static factory that returns a new injector over the same nine providers, typed as the
   * MembersInjector interface.
   */
  public static MembersInjector<UserProductsService> create(
      Provider<ConfigurationAPI> configurationAPIProvider,
      Provider<UserProductsAPI> userProductsAPIProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<HeaderIntermediary> headerIntermediaryProvider,
      Provider<IImpersonation> impersonationProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<CrashReportingService> crashReportingServiceProvider) {
    return new UserProductsService_MembersInjector(
        configurationAPIProvider,
        userProductsAPIProvider,
        sharedPreferencesServiceProvider,
        dateServiceProvider,
        headerIntermediaryProvider,
        impersonationProvider,
        sessionStorageServiceProvider,
        eventBusProvider,
        crashReportingServiceProvider);
  }

  /**
   * The instance must already exist, since this assigns fields rather than constructing. Providers
   * are resolved in field order, so an exception from one provider stops the sequence and leaves
   * every later field unset.
   */
  @Override
  public void injectMembers(UserProductsService instance) {
    injectConfigurationAPI(instance, configurationAPIProvider.get());
    injectUserProductsAPI(instance, userProductsAPIProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectHeaderIntermediary(instance, headerIntermediaryProvider.get());
    injectImpersonation(instance, impersonationProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
  }

  /**
   * Each static setter writes one field directly, which requires the target field to be
   * non-private and visible from this package.
   */
  public static void injectConfigurationAPI(UserProductsService instance, ConfigurationAPI configurationAPI) {
    instance.configurationAPI = configurationAPI;
  }

  public static void injectUserProductsAPI(UserProductsService instance, UserProductsAPI userProductsAPI) {
    instance.userProductsAPI = userProductsAPI;
  }

  public static void injectSharedPreferencesService(
      UserProductsService instance, SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }

  public static void injectDateService(UserProductsService instance, DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectHeaderIntermediary(
      UserProductsService instance, HeaderIntermediary headerIntermediary) {
    instance.headerIntermediary = headerIntermediary;
  }

  public static void injectImpersonation(UserProductsService instance, IImpersonation impersonation) {
    instance.impersonation = impersonation;
  }

  public static void injectSessionStorageService(
      UserProductsService instance, SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  /**
   * Assigns whatever EventBus the provider returns; whether this is the same bus other objects
   * share depends on how that provider is bound, not on this code.
   */
  public static void injectEventBus(UserProductsService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectCrashReportingService(
      UserProductsService instance, CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }
}
