package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.StatusRefresher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies StatusRefresher through ServiceModule.provideStatusRefresher. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideStatusRefresherFactory implements Factory<StatusRefresher> {
  private final ServiceModule module;

  public ServiceModule_ProvideStatusRefresherFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public StatusRefresher get() {
    return provideStatusRefresher(module);
  }

  public static ServiceModule_ProvideStatusRefresherFactory create(ServiceModule module) {
    return new ServiceModule_ProvideStatusRefresherFactory(module);
  }

  public static StatusRefresher provideStatusRefresher(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideStatusRefresher());
  }
}
