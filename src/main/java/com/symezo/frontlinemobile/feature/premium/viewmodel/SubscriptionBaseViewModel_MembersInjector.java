/*
 * Fills the subscription repository and factory fields of a SubscriptionBaseViewModel from stored
 * providers. Its public static setters are reused by subclass injectors such as
 * JobListViewModel_MembersInjector, so these fields are set the same way for a base view model and
 * for a subclass.
 */
package com.symezo.frontlinemobile.feature.premium.viewmodel;

import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionBaseViewModel_MembersInjector implements MembersInjector<SubscriptionBaseViewModel> {
  private final Provider<SubscriptionRepository> subscriptionRepositoryProvider;

  private final Provider<SubscriptionFactory> subscriptionFactoryProvider;

  public SubscriptionBaseViewModel_MembersInjector(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider) {
    this.subscriptionRepositoryProvider = subscriptionRepositoryProvider;
    this.subscriptionFactoryProvider = subscriptionFactoryProvider;
  }

  public static MembersInjector<SubscriptionBaseViewModel> create(
      Provider<SubscriptionRepository> subscriptionRepositoryProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider) {
    return new SubscriptionBaseViewModel_MembersInjector(subscriptionRepositoryProvider, subscriptionFactoryProvider);
  }

  @Override
  public void injectMembers(SubscriptionBaseViewModel instance) {
    // The repository is requested and set before the factory, which is the same order the subclass
    // injector follows.
    injectSubscriptionRepository(instance, subscriptionRepositoryProvider.get());
    injectSubscriptionFactory(instance, subscriptionFactoryProvider.get());
  }

  public static void injectSubscriptionRepository(SubscriptionBaseViewModel instance,
      SubscriptionRepository subscriptionRepository) {
    // The setter writes the field directly, so renaming that field or making it private breaks
    // this setter and every subclass injector that calls it.
    instance.subscriptionRepository = subscriptionRepository;
  }

  public static void injectSubscriptionFactory(SubscriptionBaseViewModel instance,
      SubscriptionFactory subscriptionFactory) {
    instance.subscriptionFactory = subscriptionFactory;
  }
}
