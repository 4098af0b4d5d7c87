package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.LoggingService;
import com.symezo.frontlinemobile.service.OfflineLoggingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies OfflineLoggingService through ServiceModule.provideOfflineLoggingService. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideOfflineLoggingServiceFactory implements Factory<OfflineLoggingService> {
  private final ServiceModule module;

  private final Provider<LoggingService> loggingServiceProvider;

  public ServiceModule_ProvideOfflineLoggingServiceFactory(ServiceModule module, Provider<LoggingService> loggingServiceProvider) {
    this.module = module;
    this.loggingServiceProvider = loggingServiceProvider;
  }

  @Override
  public OfflineLoggingService get() {
    return provideOfflineLoggingService(module, loggingServiceProvider.get());
  }

  public static ServiceModule_ProvideOfflineLoggingServiceFactory create(ServiceModule module, Provider<LoggingService> loggingServiceProvider) {
    return new ServiceModule_ProvideOfflineLoggingServiceFactory(module, loggingServiceProvider);
  }

  public static OfflineLoggingService provideOfflineLoggingService(ServiceModule instance, LoggingService loggingService) {
    return Preconditions.checkNotNullFromProvides(instance.provideOfflineLoggingService(loggingService));
  }
}
