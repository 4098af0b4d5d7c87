package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.feature.premium.data.SubscriptionRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SubscriptionRepository through ServiceModule.provideSubscriptionRepository. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideSubscriptionRepositoryFactory implements Factory<SubscriptionRepository> {
  private final ServiceModule module;

  public ServiceModule_ProvideSubscriptionRepositoryFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionRepository get() {
    return provideSubscriptionRepository(module);
  }

  public static ServiceModule_ProvideSubscriptionRepositoryFactory create(ServiceModule module) {
    return new ServiceModule_ProvideSubscriptionRepositoryFactory(module);
  }

  public static SubscriptionRepository provideSubscriptionRepository(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionRepository());
  }
}
