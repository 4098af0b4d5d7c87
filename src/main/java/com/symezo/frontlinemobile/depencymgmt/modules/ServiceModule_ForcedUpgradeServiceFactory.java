/*
 * Supplies ForcedUpdateService through ServiceModule.forcedUpgradeService; the factory and method
 * use the upgrade name while the type is ForcedUpdateService.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.ForcedUpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ForcedUpgradeServiceFactory implements Factory<ForcedUpdateService> {
  private final ServiceModule module;

  public ServiceModule_ForcedUpgradeServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ForcedUpdateService get() {
    // Delegates to the static helper, so the instance path and the static path share one null
    // check.
    return forcedUpgradeService(module);
  }

  public static ServiceModule_ForcedUpgradeServiceFactory create(ServiceModule module) {
    return new ServiceModule_ForcedUpgradeServiceFactory(module);
  }

  public static ForcedUpdateService forcedUpgradeService(ServiceModule instance) {
    // checkNotNullFromProvides raises an error if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.forcedUpgradeService());
  }
}
