/*
 * Supplies LoggingCoordinator by delegating to ServiceModule.loggingCoordinator. create wraps a
 * module in a new factory, and get asks that module for a coordinator.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.LoggingCoordinator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_LoggingCoordinatorFactory implements Factory<LoggingCoordinator> {
  private final ServiceModule module;

  public ServiceModule_LoggingCoordinatorFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public LoggingCoordinator get() {
    // No caching here; each call builds a new coordinator through the module.
    return loggingCoordinator(module);
  }

  public static ServiceModule_LoggingCoordinatorFactory create(ServiceModule module) {
    return new ServiceModule_LoggingCoordinatorFactory(module);
  }

  public static LoggingCoordinator loggingCoordinator(ServiceModule instance) {
    // A null from the module triggers the precondition error.
    return Preconditions.checkNotNullFromProvides(instance.loggingCoordinator());
  }
}
