package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.API.GetStatusAPI;
import com.symezo.frontlinemobile.service.ConfigService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies GetStatusAPI through APIModule.provideRetrofitForGetStatus. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class APIModule_ProvideRetrofitForGetStatusFactory implements Factory<GetStatusAPI> {
  private final APIModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ConfigService> configServiceProvider;

  public APIModule_ProvideRetrofitForGetStatusFactory(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public GetStatusAPI get() {
    return provideRetrofitForGetStatus(module, clientProvider.get(), configServiceProvider.get());
  }

  public static APIModule_ProvideRetrofitForGetStatusFactory create(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    return new APIModule_ProvideRetrofitForGetStatusFactory(module, clientProvider, configServiceProvider);
  }

  public static GetStatusAPI provideRetrofitForGetStatus(APIModule instance, OkHttpClient client, ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitForGetStatus(client, configService));
  }
}
