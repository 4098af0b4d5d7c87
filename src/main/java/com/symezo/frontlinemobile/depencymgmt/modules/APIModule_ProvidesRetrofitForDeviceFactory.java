/*
 * Supplies DeviceAPI to Dagger. On each request it pulls an OkHttpClient and a ConfigService from
 * their providers and passes both to APIModule.providesRetrofitForDevice. The static create method
 * builds the factory, and get builds the API. The static providesRetrofitForDevice method rejects
 * a null result from the module.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.API.DeviceAPI;
import com.symezo.frontlinemobile.service.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

public final class APIModule_ProvidesRetrofitForDeviceFactory implements Factory<DeviceAPI> {
  private final APIModule module;

  /**
   * Held as a Provider rather than an instance, so the client is resolved only when get runs, not
   * when the factory is built.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<ConfigService> configServiceProvider;

  public APIModule_ProvidesRetrofitForDeviceFactory(
      APIModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConfigService> configServiceProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.configServiceProvider = configServiceProvider;
  }

  @Override
  public DeviceAPI get() {
    // Both dependencies are fetched again on every call, so how long each one lives is decided by
    // its own binding.
    return providesRetrofitForDevice(module, okHttpClientProvider.get(), configServiceProvider.get());
  }

  public static APIModule_ProvidesRetrofitForDeviceFactory create(
      APIModule module,
      Provider<OkHttpClient> okHttpClientProvider,
      Provider<ConfigService> configServiceProvider) {
    return new APIModule_ProvidesRetrofitForDeviceFactory(module, okHttpClientProvider, configServiceProvider);
  }

  public static DeviceAPI providesRetrofitForDevice(
      APIModule instance,
      OkHttpClient okHttpClient,
      ConfigService configService) {
    // checkNotNullFromProvides throws if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.providesRetrofitForDevice(okHttpClient, configService));
  }
}
