/*
 * Sets four fields on a LoggingService: userProductsService, a SessionStorageService,
 * sharedPreferencesService and loggingAPI. The Providers given to the constructor or to create are
 * kept for the injector's life. injectMembers takes one value from each, in that order, and passes
 * it to a static setter that assigns the field directly. The SessionStorageService is stored in
 * the field named settingsService.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.service.API.LoggingAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggingService_MembersInjector implements MembersInjector<LoggingService> {
  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<LoggingAPI> loggingAPIProvider;

  public LoggingService_MembersInjector(Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<LoggingAPI> loggingAPIProvider) {
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.loggingAPIProvider = loggingAPIProvider;
  }

  public static MembersInjector<LoggingService> create(
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<LoggingAPI> loggingAPIProvider) {
    return new LoggingService_MembersInjector(userProductsServiceProvider, sessionStorageServiceProvider, sharedPreferencesServiceProvider, loggingAPIProvider);
  }

  /**
   * The four Providers are asked in sequence, so a failure at the second, for example, leaves only
   * userProductsService set on the instance.
   */
  @Override
  public void injectMembers(LoggingService instance) {
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    injectLoggingAPI(instance, loggingAPIProvider.get());
  }

  public static void injectUserProductsService(LoggingService instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  /**
   * The target field is settingsService. Because the assignment is direct, renaming or retyping
   * that field in LoggingService requires the same change here.
   */
  public static void injectSessionStorageService(LoggingService instance,
      SessionStorageService sessionStorageService) {
    instance.settingsService = sessionStorageService;
  }

  public static void injectSharedPreferencesService(LoggingService instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }

  /**
   * loggingAPI is set last, so it is left unset whenever any earlier Provider throws.
   */
  public static void injectLoggingAPI(LoggingService instance, LoggingAPI loggingAPI) {
    instance.loggingAPI = loggingAPI;
  }
}
