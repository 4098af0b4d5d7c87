package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.SecureDataManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies SecureDataManager through ServiceModule.provideSecureDataManager. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideSecureDataManagerFactory implements Factory<SecureDataManager> {
  private final ServiceModule module;

  public ServiceModule_ProvideSecureDataManagerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SecureDataManager get() {
    return provideSecureDataManager(module);
  }

  public static ServiceModule_ProvideSecureDataManagerFactory create(ServiceModule module) {
    return new ServiceModule_ProvideSecureDataManagerFactory(module);
  }

  public static SecureDataManager provideSecureDataManager(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideSecureDataManager());
  }
}
