package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.DeviceCalendarService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies DeviceCalendarService through ServiceModule.provideDeviceCalendarService. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideDeviceCalendarServiceFactory implements Factory<DeviceCalendarService> {
  private final ServiceModule module;

  public ServiceModule_ProvideDeviceCalendarServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public DeviceCalendarService get() {
    return provideDeviceCalendarService(module);
  }

  public static ServiceModule_ProvideDeviceCalendarServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideDeviceCalendarServiceFactory(module);
  }

  public static DeviceCalendarService provideDeviceCalendarService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideDeviceCalendarService());
  }
}
