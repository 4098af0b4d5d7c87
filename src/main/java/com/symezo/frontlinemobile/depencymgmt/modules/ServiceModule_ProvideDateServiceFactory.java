package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.common.service.DateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DateService through ServiceModule.provideDateService. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideDateServiceFactory implements Factory<DateService> {
  private final ServiceModule module;

  public ServiceModule_ProvideDateServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public DateService get() {
    return provideDateService(module);
  }

  public static ServiceModule_ProvideDateServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideDateServiceFactory(module);
  }

  public static DateService provideDateService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDateService());
  }
}
