package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.API.ConfigurationAPI;
import com.symezo.frontlinemobile.service.ConfigService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies ConfigurationAPI through APIModule.provideRetrofitForConfiguration. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class APIModule_ProvideRetrofitForConfigurationFactory implements Factory<ConfigurationAPI> {
  private final APIModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ConfigService> configServiceProvider;

  public APIModule_ProvideRetrofitForConfigurationFactory(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public ConfigurationAPI get() {
    return provideRetrofitForConfiguration(module, clientProvider.get(), configServiceProvider.get());
  }

  public static APIModule_ProvideRetrofitForConfigurationFactory create(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    return new APIModule_ProvideRetrofitForConfigurationFactory(module, clientProvider, configServiceProvider);
  }

  public static ConfigurationAPI provideRetrofitForConfiguration(APIModule instance, OkHttpClient client, ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitForConfiguration(client, configService));
  }
}
