/*
 * Injects LoggingService, SessionStorageService and UserProductsService into a LoggingCoordinator.
 * The constructor and create each store the three Providers. injectMembers pulls one value from
 * each, in that order, and each static setter writes the same-named field on the coordinator. No
 * value is cached between calls, so injecting two coordinators asks the Providers twice.
 */
package com.symezo.frontlinemobile.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LoggingCoordinator_MembersInjector implements MembersInjector<LoggingCoordinator> {
  private final Provider<LoggingService> loggingServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  public LoggingCoordinator_MembersInjector(Provider<LoggingService> loggingServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider) {
    this.loggingServiceProvider = loggingServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
  }

  public static MembersInjector<LoggingCoordinator> create(
      Provider<LoggingService> loggingServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider) {
    return new LoggingCoordinator_MembersInjector(loggingServiceProvider, sessionStorageServiceProvider, userProductsServiceProvider);
  }

  /**
   * Each field write overwrites the previous value, so calling this again on one coordinator swaps
   * in whatever the Providers return now.
   */
  @Override
  public void injectMembers(LoggingCoordinator instance) {
    injectLoggingService(instance, loggingServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
  }

  public static void injectLoggingService(LoggingCoordinator instance,
      LoggingService loggingService) {
    instance.loggingService = loggingService;
  }

  /**
   * The value is assigned without checks, so a null SessionStorageService is stored as null.
   */
  public static void injectSessionStorageService(LoggingCoordinator instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectUserProductsService(LoggingCoordinator instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }
}
