/*
 * Supplies AddressService by calling ServiceModule.provideAddressService on the module given to
 * the constructor or to create.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.AddressService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideAddressServiceFactory implements Factory<AddressService> {
  private final ServiceModule module;

  public ServiceModule_ProvideAddressServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public AddressService get() {
    // Runs the module method on every call, so each call yields a newly constructed
    // AddressService.
    return provideAddressService(module);
  }

  public static ServiceModule_ProvideAddressServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideAddressServiceFactory(module);
  }

  public static AddressService provideAddressService(ServiceModule instance) {
    // The static entry shares the null check with get; a null from the module throws instead of
    // being returned.
    return Preconditions.checkNotNullFromProvides(instance.provideAddressService());
  }
}
