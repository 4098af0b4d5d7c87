/*
 * Provides WorkerService through a Factory whose get() forwards to the workerService method of the
 * module supplied at construction.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.WorkerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_WorkerServiceFactory implements Factory<WorkerService> {
  private final ServiceModule module;

  public ServiceModule_WorkerServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public WorkerService get() {
    return workerService(module);
  }

  public static ServiceModule_WorkerServiceFactory create(ServiceModule module) {
    return new ServiceModule_WorkerServiceFactory(module);
  }

  public static WorkerService workerService(ServiceModule instance) {
    // Throws NullPointerException when the module yields null. Otherwise it returns the module's
    // value unchanged.
    return Preconditions.checkNotNullFromProvides(instance.workerService());
  }
}
