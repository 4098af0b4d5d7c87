/*
 * Fills six service fields on an existing ConfigCatManager. The constructor, or the static create
 * factory, stores one Provider per field. injectMembers then takes one value from each Provider
 * and passes it to the matching static setter, which assigns the field directly. Nothing is
 * checked or cached here, so whatever a Provider returns, null included, is written as is. The
 * static setters can also be called alone to set a single field.
 */
package com.symezo.frontlinemobile.helper;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UserProductsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConfigCatManager_MembersInjector implements MembersInjector<ConfigCatManager> {
  /**
   * Fields hold Providers rather than values, so no dependency is resolved until injectMembers
   * runs.
   */
  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<LoggingCoordinator> loggingCoordinatorProvider;

  /**
   * Every parameter has a different Provider type, so swapping two arguments fails to compile
   * rather than crossing two fields.
   */
  public ConfigCatManager_MembersInjector(
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider) {
    this.forcedUpdateServiceProvider = forcedUpdateServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.loggingCoordinatorProvider = loggingCoordinatorProvider;
  }

  /**
   * Same as the constructor, but the result is typed as MembersInjector<ConfigCatManager> so
   * callers depend only on the interface.
   */
  public static MembersInjector<ConfigCatManager> create(
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider) {
    return new ConfigCatManager_MembersInjector(forcedUpdateServiceProvider, userProductsServiceProvider, sessionStorageServiceProvider, sharedPreferencesServiceProvider, dateServiceProvider, loggingCoordinatorProvider);
  }

  /**
   * Fields are set in the order the Providers are declared. If one get() throws, the fields after
   * it keep whatever values they had before.
   */
  @Override
  public void injectMembers(ConfigCatManager instance) {
    injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
  }

  /**
   * Each setter is a bare field write with no null check, so a second call replaces the earlier
   * value.
   */
  public static void injectForcedUpdateService(ConfigCatManager instance,
      ForcedUpdateService forcedUpdateService) {
    instance.forcedUpdateService = forcedUpdateService;
  }

  public static void injectUserProductsService(ConfigCatManager instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectSessionStorageService(ConfigCatManager instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectSharedPreferencesService(ConfigCatManager instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }

  public static void injectDateService(ConfigCatManager instance, DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectLoggingCoordinator(ConfigCatManager instance,
      LoggingCoordinator loggingCoordinator) {
    instance.loggingCoordinator = loggingCoordinator;
  }
}
