/*
 * Provides LoggingService to Dagger by calling ServiceModule.loggingService on the stored module.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.LoggingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_LoggingServiceFactory implements Factory<LoggingService> {
  private final ServiceModule module;

  public ServiceModule_LoggingServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public LoggingService get() {
    // Each call constructs a new LoggingService; sharing one instance relies on the binding's
    // @Singleton scope.
    return loggingService(module);
  }

  public static ServiceModule_LoggingServiceFactory create(ServiceModule module) {
    return new ServiceModule_LoggingServiceFactory(module);
  }

  public static LoggingService loggingService(ServiceModule instance) {
    // Rejects a null result from the module.
    return Preconditions.checkNotNullFromProvides(instance.loggingService());
  }
}
