package com.symezo.frontlinemobile.depencymgmt.modules;

import app.helper.InstabugHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies InstabugHelper through ServiceModule.provideInstabugHelper. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideInstabugHelperFactory implements Factory<InstabugHelper> {
  private final ServiceModule module;

  public ServiceModule_ProvideInstabugHelperFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public InstabugHelper get() {
    return provideInstabugHelper(module);
  }

  public static ServiceModule_ProvideInstabugHelperFactory create(ServiceModule module) {
    return new ServiceModule_ProvideInstabugHelperFactory(module);
  }

  public static InstabugHelper provideInstabugHelper(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInstabugHelper());
  }
}
