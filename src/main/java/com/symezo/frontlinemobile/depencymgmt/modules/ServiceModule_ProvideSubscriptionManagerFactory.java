package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ISubscriptionManager through ServiceModule.provideSubscriptionManager. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideSubscriptionManagerFactory implements Factory<ISubscriptionManager> {
  private final ServiceModule module;

  public ServiceModule_ProvideSubscriptionManagerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ISubscriptionManager get() {
    return provideSubscriptionManager(module);
  }

  public static ServiceModule_ProvideSubscriptionManagerFactory create(ServiceModule module) {
    return new ServiceModule_ProvideSubscriptionManagerFactory(module);
  }

  public static ISubscriptionManager provideSubscriptionManager(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionManager());
  }
}
