package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.ProfessionalGrowthService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies ProfessionalGrowthService through ServiceModule.provideProfessionalGrowthService. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideProfessionalGrowthServiceFactory implements Factory<ProfessionalGrowthService> {
  private final ServiceModule module;

  public ServiceModule_ProvideProfessionalGrowthServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ProfessionalGrowthService get() {
    return provideProfessionalGrowthService(module);
  }

  public static ServiceModule_ProvideProfessionalGrowthServiceFactory create(ServiceModule module) {
    return new ServiceModule_ProvideProfessionalGrowthServiceFactory(module);
  }

  public static ProfessionalGrowthService provideProfessionalGrowthService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideProfessionalGrowthService());
  }
}
