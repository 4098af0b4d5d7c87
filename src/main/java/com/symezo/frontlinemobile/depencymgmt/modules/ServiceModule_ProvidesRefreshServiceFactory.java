/*
 * Turns ServiceModule.providesRefreshService into a Factory for RefreshAesopTokenTimerService, so
 * a component can request the refresh timer service through get().
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.RefreshAesopTokenTimerService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvidesRefreshServiceFactory implements Factory<RefreshAesopTokenTimerService> {
  private final ServiceModule module;

  public ServiceModule_ProvidesRefreshServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public RefreshAesopTokenTimerService get() {
    return providesRefreshService(module);
  }

  public static ServiceModule_ProvidesRefreshServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvidesRefreshServiceFactory(module);
  }

  public static RefreshAesopTokenTimerService providesRefreshService(ServiceModule instance) {
    // The module is asked again on each call, because this class keeps nothing between calls. If
    // the module returns null, checkNotNullFromProvides throws rather than handing null to the
    // injection target.
    return Preconditions.checkNotNullFromProvides(instance.providesRefreshService());
  }
}
