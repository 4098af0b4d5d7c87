package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SubscriptionFactory through ServiceModule.provideSubscriptionFactory. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideSubscriptionFactoryFactory implements Factory<SubscriptionFactory> {
  private final ServiceModule module;

  public ServiceModule_ProvideSubscriptionFactoryFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SubscriptionFactory get() {
    return provideSubscriptionFactory(module);
  }

  public static ServiceModule_ProvideSubscriptionFactoryFactory create(ServiceModule module) {
    return new ServiceModule_ProvideSubscriptionFactoryFactory(module);
  }

  public static SubscriptionFactory provideSubscriptionFactory(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionFactory());
  }
}
