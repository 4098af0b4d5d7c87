package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.HeaderIntermediary;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies HeaderIntermediary through ServiceModule.provideHeaderIntermediary. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideHeaderIntermediaryFactory implements Factory<HeaderIntermediary> {
  private final ServiceModule module;

  public ServiceModule_ProvideHeaderIntermediaryFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public HeaderIntermediary get() {
    return provideHeaderIntermediary(module);
  }

  public static ServiceModule_ProvideHeaderIntermediaryFactory create(ServiceModule module) {
    return new ServiceModule_ProvideHeaderIntermediaryFactory(module);
  }

  public static HeaderIntermediary provideHeaderIntermediary(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideHeaderIntermediary());
  }
}
