package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies RefreshTokenController through ServiceModule.provideRefreshTokenController. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideRefreshTokenControllerFactory implements Factory<RefreshTokenController> {
  private final ServiceModule module;

  public ServiceModule_ProvideRefreshTokenControllerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public RefreshTokenController get() {
    return provideRefreshTokenController(module);
  }

  public static ServiceModule_ProvideRefreshTokenControllerFactory create(ServiceModule module) {
    return new ServiceModule_ProvideRefreshTokenControllerFactory(module);
  }

  public static RefreshTokenController provideRefreshTokenController(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideRefreshTokenController());
  }
}
