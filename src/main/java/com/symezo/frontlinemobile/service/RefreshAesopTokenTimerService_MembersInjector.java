/*
 * Fills the five injected fields of a RefreshAesopTokenTimerService from Dagger Providers. The
 * constructor and create only store the providers. Later, injectMembers calls each provider's get
 * once, in declaration order, and passes each value to a static inject method that writes it
 * straight into the target's field. The writes bypass any setter, so the target fields must be
 * reachable from this package, and a null from a provider is stored without a check.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.service.API.UserProductsAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshAesopTokenTimerService_MembersInjector
    implements MembersInjector<RefreshAesopTokenTimerService> {
  /**
   * One provider per field; building this injector resolves none of them, which happens only in
   * injectMembers.
   */
  private final Provider<UserProductsAPI> userProductsAPIProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  public RefreshAesopTokenTimerService_MembersInjector(
      Provider<UserProductsAPI> userProductsAPIProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.userProductsAPIProvider = userProductsAPIProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  public static MembersInjector<RefreshAesopTokenTimerService> create(
      Provider<UserProductsAPI> userProductsAPIProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    // Equivalent to the constructor, with the result typed as the MembersInjector interface.
    return new RefreshAesopTokenTimerService_MembersInjector(
        userProductsAPIProvider,
        userProductsServiceProvider,
        sessionStorageServiceProvider,
        crashReportingServiceProvider,
        sharedPreferencesServiceProvider);
  }

  @Override
  public void injectMembers(RefreshAesopTokenTimerService instance) {
    // Order matters when a provider fails: if a get throws, the fields after it stay as they were
    // and the instance is only partly filled.
    injectUserProductsAPI(instance, userProductsAPIProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
  }

  /**
   * Each static setter replaces one field on an existing instance without touching the others, and
   * can be called without building an injector.
   */
  public static void injectUserProductsAPI(
      RefreshAesopTokenTimerService instance,
      UserProductsAPI userProductsAPI) {
    instance.userProductsAPI = userProductsAPI;
  }

  public static void injectUserProductsService(
      RefreshAesopTokenTimerService instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectSessionStorageService(
      RefreshAesopTokenTimerService instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectCrashReportingService(
      RefreshAesopTokenTimerService instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }

  public static void injectSharedPreferencesService(
      RefreshAesopTokenTimerService instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }
}
