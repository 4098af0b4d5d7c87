/*
 * Provides AuthenticationService to Dagger by calling ServiceModule.provideAuthenticationService
 * on the stored module.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.AuthenticationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideAuthenticationServiceFactory implements Factory<AuthenticationService> {
  private final ServiceModule module;

  public ServiceModule_ProvideAuthenticationServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public AuthenticationService get() {
    // Delegates to the static method; nothing is cached, so each call constructs a new service
    // from the application.
    return provideAuthenticationService(module);
  }

  public static ServiceModule_ProvideAuthenticationServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideAuthenticationServiceFactory(module);
  }

  public static AuthenticationService provideAuthenticationService(ServiceModule instance) {
    // Usable without a factory instance; throws if the module's method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideAuthenticationService());
  }
}
