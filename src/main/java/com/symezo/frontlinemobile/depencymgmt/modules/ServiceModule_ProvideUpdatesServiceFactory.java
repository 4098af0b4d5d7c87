/*
 * Supplies UpdatesService instances to injection code by forwarding each get() on this Factory to
 * the provider method of the stored ServiceModule.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.UpdatesService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideUpdatesServiceFactory implements Factory<UpdatesService> {
  private final ServiceModule module;

  public ServiceModule_ProvideUpdatesServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public UpdatesService get() {
    return provideUpdatesService(module);
  }

  public static ServiceModule_ProvideUpdatesServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideUpdatesServiceFactory(module);
  }

  public static UpdatesService provideUpdatesService(ServiceModule instance) {
    // Works without a factory instance. The wrapper turns a null provider result into an immediate
    // NullPointerException, and no value is stored between calls.
    return Preconditions.checkNotNullFromProvides(instance.provideUpdatesService());
  }
}
