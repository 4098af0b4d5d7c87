/*
 * Wraps ServiceModule's TimeSheetService provider method in a Factory, and get() delegates to the
 * static helper using the module passed in.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.TimeSheetService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideTimeSheetServiceFactory implements Factory<TimeSheetService> {
  private final ServiceModule module;

  public ServiceModule_ProvideTimeSheetServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public TimeSheetService get() {
    return provideTimeSheetService(module);
  }

  public static ServiceModule_ProvideTimeSheetServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideTimeSheetServiceFactory(module);
  }

  public static TimeSheetService provideTimeSheetService(ServiceModule instance) {
    // A null return from the module raises a NullPointerException here. A valid value is returned
    // as is, with no caching, so every get() repeats the call.
    return Preconditions.checkNotNullFromProvides(instance.provideTimeSheetService());
  }
}
