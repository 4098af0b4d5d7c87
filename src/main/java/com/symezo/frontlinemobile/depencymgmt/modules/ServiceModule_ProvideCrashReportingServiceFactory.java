/*
 * Provides CrashReportingService by calling ServiceModule.provideCrashReportingService, which
 * constructs it without the application.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.CrashReportingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideCrashReportingServiceFactory implements Factory<CrashReportingService> {
  private final ServiceModule module;

  public ServiceModule_ProvideCrashReportingServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public CrashReportingService get() {
    // Nothing is stored between calls; each call builds a new service through the module.
    return provideCrashReportingService(module);
  }

  public static ServiceModule_ProvideCrashReportingServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideCrashReportingServiceFactory(module);
  }

  public static CrashReportingService provideCrashReportingService(ServiceModule instance) {
    // The static helper used by get; a null return from the module raises an error.
    return Preconditions.checkNotNullFromProvides(instance.provideCrashReportingService());
  }
}
