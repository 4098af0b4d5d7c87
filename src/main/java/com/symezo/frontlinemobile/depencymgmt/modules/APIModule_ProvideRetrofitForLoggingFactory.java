package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.API.LoggingAPI;
import com.symezo.frontlinemobile.service.ConfigService;
import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies LoggingAPI through APIModule.provideRetrofitForLogging. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class APIModule_ProvideRetrofitForLoggingFactory implements Factory<LoggingAPI> {
  private final APIModule module;

  private final Provider<OkHttpClient> clientProvider;

  private final Provider<ConfigService> configServiceProvider;

  public APIModule_ProvideRetrofitForLoggingFactory(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.clientProvider = clientProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public LoggingAPI get() {
    return provideRetrofitForLogging(module, clientProvider.get(), configServiceProvider.get());
  }

  public static APIModule_ProvideRetrofitForLoggingFactory create(APIModule module, Provider<OkHttpClient> clientProvider, Provider<ConfigService> configServiceProvider) {
    return new APIModule_ProvideRetrofitForLoggingFactory(module, clientProvider, configServiceProvider);
  }

  public static LoggingAPI provideRetrofitForLogging(APIModule instance, OkHttpClient client, ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofitForLogging(client, configService));
  }
}
