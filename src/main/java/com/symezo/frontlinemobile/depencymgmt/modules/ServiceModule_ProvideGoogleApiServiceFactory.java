package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.GoogleApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies GoogleApiService through ServiceModule.provideGoogleApiService. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideGoogleApiServiceFactory implements Factory<GoogleApiService> {
  private final ServiceModule module;

  public ServiceModule_ProvideGoogleApiServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public GoogleApiService get() {
    return provideGoogleApiService(module);
  }

  public static ServiceModule_ProvideGoogleApiServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideGoogleApiServiceFactory(module);
  }

  public static GoogleApiService provideGoogleApiService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideGoogleApiService());
  }
}
