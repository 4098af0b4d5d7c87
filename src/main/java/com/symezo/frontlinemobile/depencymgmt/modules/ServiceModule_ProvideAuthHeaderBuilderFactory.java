package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.SecureDataManager;
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies AuthHeaderBuilder through ServiceModule.provideAuthHeaderBuilder. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideAuthHeaderBuilderFactory implements Factory<AuthHeaderBuilder> {
  private final ServiceModule module;

  private final Provider<SecureDataManager> secureDataManagerProvider;

  public ServiceModule_ProvideAuthHeaderBuilderFactory(ServiceModule module, Provider<SecureDataManager> secureDataManagerProvider) {
    this.module = module;
    this.secureDataManagerProvider = secureDataManagerProvider;
  }

  @Override
  public AuthHeaderBuilder get() {
    return provideAuthHeaderBuilder(module, secureDataManagerProvider.get());
  }

  public static ServiceModule_ProvideAuthHeaderBuilderFactory create(ServiceModule module, Provider<SecureDataManager> secureDataManagerProvider) {
    return new ServiceModule_ProvideAuthHeaderBuilderFactory(module, secureDataManagerProvider);
  }

  public static AuthHeaderBuilder provideAuthHeaderBuilder(ServiceModule instance, SecureDataManager secureDataManager) {
    return Preconditions.checkNotNullFromProvides(instance.provideAuthHeaderBuilder(secureDataManager));
  }
}
