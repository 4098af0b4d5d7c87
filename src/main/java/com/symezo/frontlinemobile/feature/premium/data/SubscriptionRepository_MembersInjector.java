/*
 * Fills the single SubscriptionFactory field of a SubscriptionRepository by taking one value from
 * the stored provider and assigning it through the static setter. That setter can also be called
 * directly with a factory the caller already has.
 */
package com.symezo.frontlinemobile.feature.premium.data;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionRepository_MembersInjector implements MembersInjector<SubscriptionRepository> {
  private final Provider<SubscriptionFactory> subscriptionFactoryProvider;

  public SubscriptionRepository_MembersInjector(
      Provider<SubscriptionFactory> subscriptionFactoryProvider) {
    this.subscriptionFactoryProvider = subscriptionFactoryProvider;
  }

  public static MembersInjector<SubscriptionRepository> create(
      Provider<SubscriptionFactory> subscriptionFactoryProvider) {
    return new SubscriptionRepository_MembersInjector(subscriptionFactoryProvider);
  }

  @Override
  public void injectMembers(SubscriptionRepository instance) {
    // If the provider throws, the field keeps its previous value, which is null on a new
    // repository.
    injectSubscriptionFactory(instance, subscriptionFactoryProvider.get());
  }

  public static void injectSubscriptionFactory(SubscriptionRepository instance,
      SubscriptionFactory subscriptionFactory) {
    instance.subscriptionFactory = subscriptionFactory;
  }
}
