/*
 * Adapts ServiceModule's TimeAttendanceService provider to Dagger's Factory interface, so each
 * get() call asks the stored module for an instance.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.TimeAttendanceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideTimeAttendanceServiceFactory implements Factory<TimeAttendanceService> {
  private final ServiceModule module;

  public ServiceModule_ProvideTimeAttendanceServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public TimeAttendanceService get() {
    return provideTimeAttendanceService(module);
  }

  public static ServiceModule_ProvideTimeAttendanceServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideTimeAttendanceServiceFactory(module);
  }

  /**
   * Static so a component can call it directly with a module, without building this factory. The
   * null check fails fast when the module method returns null.
   */
  public static TimeAttendanceService provideTimeAttendanceService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTimeAttendanceService());
  }
}
