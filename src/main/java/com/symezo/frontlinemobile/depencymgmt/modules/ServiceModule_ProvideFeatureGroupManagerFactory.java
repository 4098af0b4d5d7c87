package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.feature.FeatureGroupManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FeatureGroupManager through ServiceModule.provideFeatureGroupManager. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideFeatureGroupManagerFactory implements Factory<FeatureGroupManager> {
  private final ServiceModule module;

  public ServiceModule_ProvideFeatureGroupManagerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public FeatureGroupManager get() {
    return provideFeatureGroupManager(module);
  }

  public static ServiceModule_ProvideFeatureGroupManagerFactory create(ServiceModule module) {
    return new ServiceModule_ProvideFeatureGroupManagerFactory(module);
  }

  public static FeatureGroupManager provideFeatureGroupManager(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFeatureGroupManager());
  }
}
