/*
 * Provides ConfigService by calling ServiceModule.provideConfigService, which builds it with no
 * constructor arguments.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideConfigServiceFactory implements Factory<ConfigService> {
  private final ServiceModule module;

  public ServiceModule_ProvideConfigServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ConfigService get() {
    // Nothing is cached here, so every call yields a new ConfigService.
    return provideConfigService(module);
  }

  public static ServiceModule_ProvideConfigServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideConfigServiceFactory(module);
  }

  public static ConfigService provideConfigService(ServiceModule instance) {
    // Throws on a null from the module instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigService());
  }
}
