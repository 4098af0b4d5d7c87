package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.location.activity.LocationActivityDelegateBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies LocationActivityDelegateBridge through ServiceModule.provideLocationActivityDelegateBridge. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideLocationActivityDelegateBridgeFactory implements Factory<LocationActivityDelegateBridge> {
  private final ServiceModule module;

  public ServiceModule_ProvideLocationActivityDelegateBridgeFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public LocationActivityDelegateBridge get() {
    return provideLocationActivityDelegateBridge(module);
  }

  public static ServiceModule_ProvideLocationActivityDelegateBridgeFactory create(ServiceModule module) {
    return new ServiceModule_ProvideLocationActivityDelegateBridgeFactory(module);
  }

  public static LocationActivityDelegateBridge provideLocationActivityDelegateBridge(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideLocationActivityDelegateBridge());
  }
}
