package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.SharedPreferencesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SharedPreferencesService through ServiceModule.provideShared. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideSharedFactory implements Factory<SharedPreferencesService> {
  private final ServiceModule module;

  public ServiceModule_ProvideSharedFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferencesService get() {
    return provideShared(module);
  }

  public static ServiceModule_ProvideSharedFactory create(ServiceModule module) {
    return new ServiceModule_ProvideSharedFactory(module);
  }

  public static SharedPreferencesService provideShared(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideShared());
  }
}
