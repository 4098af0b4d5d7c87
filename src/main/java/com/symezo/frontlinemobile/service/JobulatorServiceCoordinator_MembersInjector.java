/*
 * Fills a JobulatorServiceCoordinator's three service fields, userProductsService,
 * jobulatorService and forcedUpdateService, from Providers held since construction. injectMembers
 * writes the fields in that fixed order, fetching each value with its own get() call. The static
 * setters write the package-visible fields directly, so those fields cannot be made private
 * without changing this class.
 */
package com.symezo.frontlinemobile.service;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobulatorServiceCoordinator_MembersInjector implements MembersInjector<JobulatorServiceCoordinator> {
  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<JobulatorService> jobulatorServiceProvider;

  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  public JobulatorServiceCoordinator_MembersInjector(
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider) {
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.jobulatorServiceProvider = jobulatorServiceProvider;
    this.forcedUpdateServiceProvider = forcedUpdateServiceProvider;
  }

  public static MembersInjector<JobulatorServiceCoordinator> create(
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider) {
    return new JobulatorServiceCoordinator_MembersInjector(userProductsServiceProvider, jobulatorServiceProvider, forcedUpdateServiceProvider);
  }

  /**
   * On a newly built coordinator, each field stays null until this method reaches it. A Provider
   * that throws leaves the later fields null.
   */
  @Override
  public void injectMembers(JobulatorServiceCoordinator instance) {
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectJobulatorService(instance, jobulatorServiceProvider.get());
    injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
  }

  public static void injectUserProductsService(JobulatorServiceCoordinator instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectJobulatorService(JobulatorServiceCoordinator instance,
      JobulatorService jobulatorService) {
    instance.jobulatorService = jobulatorService;
  }

  /**
   * Replaces any previous forcedUpdateService value on the instance.
   */
  public static void injectForcedUpdateService(JobulatorServiceCoordinator instance,
      ForcedUpdateService forcedUpdateService) {
    instance.forcedUpdateService = forcedUpdateService;
  }
}
