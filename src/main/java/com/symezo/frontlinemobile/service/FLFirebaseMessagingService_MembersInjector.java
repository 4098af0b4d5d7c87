/*
 * Copies three services into a FLFirebaseMessagingService instance: jobulatorService,
 * userProductsService and sharedPreferencesService. The Providers are kept from construction, and
 * create only wraps that constructor. injectMembers calls get() on each Provider and passes the
 * result to the matching static inject method, which writes the field directly. The three writes
 * always happen in the same order, and nothing is cached here, so every injection asks the
 * Providers afresh.
 */
package com.symezo.frontlinemobile.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FLFirebaseMessagingService_MembersInjector implements MembersInjector<FLFirebaseMessagingService> {
  private final Provider<JobulatorService> jobulatorServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  public FLFirebaseMessagingService_MembersInjector(Provider<JobulatorService> jobulatorServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.jobulatorServiceProvider = jobulatorServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  public static MembersInjector<FLFirebaseMessagingService> create(
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    return new FLFirebaseMessagingService_MembersInjector(jobulatorServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider);
  }

  /**
   * If one Provider's get() throws, the fields assigned earlier in this method stay set and the
   * later ones stay unset on the instance.
   */
  @Override
  public void injectMembers(FLFirebaseMessagingService instance) {
    injectJobulatorService(instance, jobulatorServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
  }

  /**
   * Because each inject method is static, it can set one field without an injector object. The
   * value is assigned as passed, null included, and replaces any earlier one.
   */
  public static void injectJobulatorService(FLFirebaseMessagingService instance,
      JobulatorService jobulatorService) {
    instance.jobulatorService = jobulatorService;
  }

  public static void injectUserProductsService(FLFirebaseMessagingService instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectSharedPreferencesService(FLFirebaseMessagingService instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }
}
