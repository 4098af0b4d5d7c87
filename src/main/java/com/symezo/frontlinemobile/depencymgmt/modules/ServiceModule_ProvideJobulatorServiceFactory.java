package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.JobulatorService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies JobulatorService through ServiceModule.provideJobulatorService. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideJobulatorServiceFactory implements Factory<JobulatorService> {
  private final ServiceModule module;

  public ServiceModule_ProvideJobulatorServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public JobulatorService get() {
    return provideJobulatorService(module);
  }

  public static ServiceModule_ProvideJobulatorServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideJobulatorServiceFactory(module);
  }

  public static JobulatorService provideJobulatorService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideJobulatorService());
  }
}
