package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SessionStorageService through ServiceModule.provideSessionStorageService. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideSessionStorageServiceFactory implements Factory<SessionStorageService> {
  private final ServiceModule module;

  public ServiceModule_ProvideSessionStorageServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SessionStorageService get() {
    return provideSessionStorageService(module);
  }

  public static ServiceModule_ProvideSessionStorageServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideSessionStorageServiceFactory(module);
  }

  public static SessionStorageService provideSessionStorageService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionStorageService());
  }
}
