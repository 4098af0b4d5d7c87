/*
 * Supplies AbsenceService to Dagger by calling ServiceModule.absenceService on the module passed
 * in at creation.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.AbsenceService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_AbsenceServiceFactory implements Factory<AbsenceService> {
  private final ServiceModule module;

  public ServiceModule_AbsenceServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public AbsenceService get() {
    // Nothing is cached here: each call runs the module method, which constructs a new
    // AbsenceService.
    return absenceService(module);
  }

  public static ServiceModule_AbsenceServiceFactory create(ServiceModule module) {
    return new ServiceModule_AbsenceServiceFactory(module);
  }

  public static AbsenceService absenceService(ServiceModule instance) {
    // Throws if the module method returns null, so callers never receive a null service.
    return Preconditions.checkNotNullFromProvides(instance.absenceService());
  }
}
