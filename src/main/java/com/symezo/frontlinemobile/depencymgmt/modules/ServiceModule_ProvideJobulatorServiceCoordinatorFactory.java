package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies JobulatorServiceCoordinator through ServiceModule.provideJobulatorServiceCoordinator. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideJobulatorServiceCoordinatorFactory implements Factory<JobulatorServiceCoordinator> {
  private final ServiceModule module;

  public ServiceModule_ProvideJobulatorServiceCoordinatorFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public JobulatorServiceCoordinator get() {
    return provideJobulatorServiceCoordinator(module);
  }

  public static ServiceModule_ProvideJobulatorServiceCoordinatorFactory create(ServiceModule module) {
    return new ServiceModule_ProvideJobulatorServiceCoordinatorFactory(module);
  }

  public static JobulatorServiceCoordinator provideJobulatorServiceCoordinator(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideJobulatorServiceCoordinator());
  }
}
