package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies PermissionCheckerBridge through ServiceModule.providePermissionCheckerBridge. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvidePermissionCheckerBridgeFactory implements Factory<PermissionCheckerBridge> {
  private final ServiceModule module;

  public ServiceModule_ProvidePermissionCheckerBridgeFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public PermissionCheckerBridge get() {
    return providePermissionCheckerBridge(module);
  }

  public static ServiceModule_ProvidePermissionCheckerBridgeFactory create(ServiceModule module) {
    return new ServiceModule_ProvidePermissionCheckerBridgeFactory(module);
  }

  public static PermissionCheckerBridge providePermissionCheckerBridge(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providePermissionCheckerBridge());
  }
}
