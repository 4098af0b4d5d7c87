/*
 * Supplies ConfigCatManager through ServiceModule.provideConfigCatManager on the module held by
 * this factory.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.helper.ConfigCatManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideConfigCatManagerFactory implements Factory<ConfigCatManager> {
  private final ServiceModule module;

  public ServiceModule_ProvideConfigCatManagerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ConfigCatManager get() {
    // Each call goes back to the module and gets a newly constructed manager.
    return provideConfigCatManager(module);
  }

  public static ServiceModule_ProvideConfigCatManagerFactory create(ServiceModule module) {
    return new ServiceModule_ProvideConfigCatManagerFactory(module);
  }

  public static ConfigCatManager provideConfigCatManager(ServiceModule instance) {
    // The precondition check turns a null from the module into an immediate error.
    return Preconditions.checkNotNullFromProvides(instance.provideConfigCatManager());
  }
}
