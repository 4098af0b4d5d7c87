package com.symezo.frontlinemobile.depencymgmt.modules;

import app.location.gps.LocationPermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LocationPermissionHelper through ServiceModule.provideLocationActivityDelegateBridge. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideLocationActivityDelegateBridgeFactory implements Factory<LocationPermissionHelper> {
  private final ServiceModule module;

  public ServiceModule_ProvideLocationActivityDelegateBridgeFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public LocationPermissionHelper get() {
    return provideLocationActivityDelegateBridge(module);
  }

  public static ServiceModule_ProvideLocationActivityDelegateBridgeFactory create(ServiceModule module) {
    return new ServiceModule_ProvideLocationActivityDelegateBridgeFactory(module);
  }

  public static LocationPermissionHelper provideLocationActivityDelegateBridge(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationActivityDelegateBridge());
  }
}
