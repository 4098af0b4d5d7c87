package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.logging.manager.DynatraceManager;
import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Supplies DynatraceManager through ServiceModule.provideDynatraceManager. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideDynatraceManagerFactory implements Factory<DynatraceManager> {
  private final ServiceModule module;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  public ServiceModule_ProvideDynatraceManagerFactory(ServiceModule module, Provider<SessionStorageService> sessionStorageServiceProvider) {
    this.module = module;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
  }

  @Override
  public DynatraceManager get() {
    return provideDynatraceManager(module, sessionStorageServiceProvider.get());
  }

  public static ServiceModule_ProvideDynatraceManagerFactory create(ServiceModule module, Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new ServiceModule_ProvideDynatraceManagerFactory(module, sessionStorageServiceProvider);
  }

  public static DynatraceManager provideDynatraceManager(ServiceModule instance, SessionStorageService sessionStorageService) {
    return Preconditions.checkNotNullFromProvides(instance.provideDynatraceManager(sessionStorageService));
  }
}
