/*
 * Dagger factory for AuthenticationAPI. It keeps Providers for Gson, OkHttpClient and
 * ConfigService, resolves them on each get, and hands them to the module's
 * provideRetrofitAuthentication, rejecting a null result.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.API.AuthenticationAPI;
import com.symezo.frontlinemobile.service.ConfigService;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class APIModule_ProvideRetrofitAuthenticationFactory
    implements Factory<AuthenticationAPI> {
  private final APIModule module;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ConfigService> configServiceProvider;

  /**
   * All four arguments are stored as given; the module is the object whose
   * provideRetrofitAuthentication is called on each get.
   */
  public APIModule_ProvideRetrofitAuthenticationFactory(
      APIModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public AuthenticationAPI get() {
    // Resolves the Gson, the client and the config service in that order, and builds a new
    // Retrofit service on each call.
    return provideRetrofitAuthentication(
        module, gsonProvider.get(), okHttpClientProvider.get(), configServiceProvider.get());
  }

  public static APIModule_ProvideRetrofitAuthenticationFactory create(
      APIModule module,
      Provider<Gson> gsonProvider,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConfigService> configServiceProvider) {
    // Stores the providers only; none of them is invoked until get.
    return new APIModule_ProvideRetrofitAuthenticationFactory(
        module, gsonProvider, okHttpClientProvider, configServiceProvider);
  }

  /**
   * Static entry point that takes resolved values; get goes through it, and it can also be used on
   * its own.
   */
  public static AuthenticationAPI provideRetrofitAuthentication(
      APIModule instance, Gson gson, OkHttpClient client, ConfigService configService) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideRetrofitAuthentication(gson, client, configService));
  }
}
