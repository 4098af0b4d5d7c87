package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.token.manager.TokenManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies TokenManager through ServiceModule.provideTokenManager. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideTokenManagerFactory implements Factory<TokenManager> {
  private final ServiceModule module;

  public ServiceModule_ProvideTokenManagerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public TokenManager get() {
    return provideTokenManager(module);
  }

  public static ServiceModule_ProvideTokenManagerFactory create(ServiceModule module) {
    return new ServiceModule_ProvideTokenManagerFactory(module);
  }

  public static TokenManager provideTokenManager(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideTokenManager());
  }
}
