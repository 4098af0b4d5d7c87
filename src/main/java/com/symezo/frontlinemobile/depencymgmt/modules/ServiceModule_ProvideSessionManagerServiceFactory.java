package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.SessionManagerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SessionManagerService through ServiceModule.provideSessionManagerService. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideSessionManagerServiceFactory implements Factory<SessionManagerService> {
  private final ServiceModule module;

  public ServiceModule_ProvideSessionManagerServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SessionManagerService get() {
    return provideSessionManagerService(module);
  }

  public static ServiceModule_ProvideSessionManagerServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideSessionManagerServiceFactory(module);
  }

  public static SessionManagerService provideSessionManagerService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSessionManagerService());
  }
}
