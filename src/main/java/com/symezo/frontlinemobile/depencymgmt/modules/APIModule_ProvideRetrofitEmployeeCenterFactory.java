package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.API.EmployeeCenterAPI;
import com.symezo.frontlinemobile.service.ConfigService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies EmployeeCenterAPI through APIModule.provideRetrofitEmployeeCenter. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class APIModule_ProvideRetrofitEmployeeCenterFactory implements Factory<EmployeeCenterAPI> {
  private final APIModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ConfigService> configServiceProvider;

  public APIModule_ProvideRetrofitEmployeeCenterFactory(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public EmployeeCenterAPI get() {
    return provideRetrofitEmployeeCenter(module, clientProvider.get(), configServiceProvider.get());
  }

  public static APIModule_ProvideRetrofitEmployeeCenterFactory create(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    return new APIModule_ProvideRetrofitEmployeeCenterFactory(module, clientProvider, configServiceProvider);
  }

  public static EmployeeCenterAPI provideRetrofitEmployeeCenter(APIModule instance, OkHttpClient client, ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitEmployeeCenter(client, configService));
  }
}
