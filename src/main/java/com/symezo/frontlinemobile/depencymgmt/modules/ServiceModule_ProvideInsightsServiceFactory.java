package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.InsightsService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies InsightsService through ServiceModule.provideInsightsService. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideInsightsServiceFactory implements Factory<InsightsService> {
  private final ServiceModule module;

  public ServiceModule_ProvideInsightsServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public InsightsService get() {
    return provideInsightsService(module);
  }

  public static ServiceModule_ProvideInsightsServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideInsightsServiceFactory(module);
  }

  public static InsightsService provideInsightsService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideInsightsService());
  }
}
