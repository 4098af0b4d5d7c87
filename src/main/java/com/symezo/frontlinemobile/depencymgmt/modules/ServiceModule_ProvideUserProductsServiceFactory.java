/*
 * Exposes ServiceModule's UserProductsService provider as a Factory. create() or the constructor
 * captures the module, and get() routes through the static provide method.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.UserProductsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideUserProductsServiceFactory implements Factory<UserProductsService> {
  private final ServiceModule module;

  public ServiceModule_ProvideUserProductsServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public UserProductsService get() {
    return provideUserProductsService(module);
  }

  public static ServiceModule_ProvideUserProductsServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideUserProductsServiceFactory(module);
  }

  public static UserProductsService provideUserProductsService(ServiceModule instance) {
    // Every call invokes the module method afresh. Null from the module is rejected with a
    // NullPointerException rather than returned, so callers can rely on a non-null service.
    return Preconditions.checkNotNullFromProvides(instance.provideUserProductsService());
  }
}
