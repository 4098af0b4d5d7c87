package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.API.ProfessionalGrowthAPI;
import com.symezo.frontlinemobile.service.ConfigService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ProfessionalGrowthAPI through APIModule.provideRetrofitForProfessionalGrowth. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class APIModule_ProvideRetrofitForProfessionalGrowthFactory implements Factory<ProfessionalGrowthAPI> {
  private final APIModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ConfigService> configServiceProvider;

  public APIModule_ProvideRetrofitForProfessionalGrowthFactory(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public ProfessionalGrowthAPI get() {
    return provideRetrofitForProfessionalGrowth(module, clientProvider.get(), configServiceProvider.get());
  }

  public static APIModule_ProvideRetrofitForProfessionalGrowthFactory create(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    return new APIModule_ProvideRetrofitForProfessionalGrowthFactory(module, clientProvider, configServiceProvider);
  }

  public static ProfessionalGrowthAPI provideRetrofitForProfessionalGrowth(APIModule instance, OkHttpClient client, ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitForProfessionalGrowth(client, configService));
  }
}
