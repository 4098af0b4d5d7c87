package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.API.InsightsAPI;
import com.symezo.frontlinemobile.service.ConfigService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies InsightsAPI through APIModule.provideRetrofitForInsights. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class APIModule_ProvideRetrofitForInsightsFactory implements Factory<InsightsAPI> {
  private final APIModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ConfigService> configServiceProvider;

  public APIModule_ProvideRetrofitForInsightsFactory(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public InsightsAPI get() {
    return provideRetrofitForInsights(module, clientProvider.get(), configServiceProvider.get());
  }

  public static APIModule_ProvideRetrofitForInsightsFactory create(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    return new APIModule_ProvideRetrofitForInsightsFactory(module, clientProvider, configServiceProvider);
  }

  public static InsightsAPI provideRetrofitForInsights(APIModule instance, OkHttpClient client, ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitForInsights(client, configService));
  }
}
