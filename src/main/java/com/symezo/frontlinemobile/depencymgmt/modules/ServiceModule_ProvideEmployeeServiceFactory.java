package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.EmployeeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EmployeeService through ServiceModule.provideEmployeeService. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideEmployeeServiceFactory implements Factory<EmployeeService> {
  private final ServiceModule module;

  public ServiceModule_ProvideEmployeeServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public EmployeeService get() {
    return provideEmployeeService(module);
  }

  public static ServiceModule_ProvideEmployeeServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideEmployeeServiceFactory(module);
  }

  public static EmployeeService provideEmployeeService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEmployeeService());
  }
}
