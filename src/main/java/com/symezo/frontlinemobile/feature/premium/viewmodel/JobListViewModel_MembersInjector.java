/*
 * Fills the four injected fields of a JobListViewModel. The subscription repository and factory
 * are set through the static setters of SubscriptionBaseViewModel_MembersInjector, which accept a
 * JobListViewModel because it is a SubscriptionBaseViewModel. The shared preferences service and
 * the service coordinator are set by this class's own setters. The constructor or create stores
 * one provider per field, and no value is obtained until injectMembers runs.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel;

import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionRepository;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;
import com.symezo.frontlinemobile.service.SharedPreferencesService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobListViewModel_MembersInjector implements MembersInjector<JobListViewModel> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<SubscriptionFactory> subscriptionFactoryProvider;

  private final Provider<SharedPreferencesService> sharedPrefProvider;

  private final Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider;

  /**
   * The argument order matches create and the order in which injectMembers uses the providers.
   */
  public JobListViewModel_MembersInjector(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider,
      Provider<SharedPreferencesService> sharedPrefProvider,
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.subscriptionFactoryProvider = subscriptionFactoryProvider;
    this.sharedPrefProvider = sharedPrefProvider;
    this.jobulatorServiceCoordinatorProvider = jobulatorServiceCoordinatorProvider;
  }

  public static MembersInjector<JobListViewModel> create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider,
      Provider<SharedPreferencesService> sharedPrefProvider,
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider) {
    return new JobListViewModel_MembersInjector(subscriptionRepositoryProvider, subscriptionFactoryProvider, sharedPrefProvider, jobulatorServiceCoordinatorProvider);
  }

  @Override
  public void injectMembers(JobListViewModel instance) {
    // Fields declared on the base view model are filled first, then the ones declared on
    // JobListViewModel, so a provider that fails midway leaves the later fields unset.
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, subscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, subscriptionFactoryProvider.get());
    injectSharedPref(instance, sharedPrefProvider.get());
    injectJobulatorServiceCoordinator(instance, jobulatorServiceCoordinatorProvider.get());
  }

  public static void injectSharedPref(JobListViewModel instance,
      SharedPreferencesService sharedPref) {
    // The setter writes the field directly, which relies on package access within this package.
    instance.sharedPref = sharedPref;
  }

  public static void injectJobulatorServiceCoordinator(JobListViewModel instance,
      JobulatorServiceCoordinator jobulatorServiceCoordinator) {
    instance.jobulatorServiceCoordinator = jobulatorServiceCoordinator;
  }
}
