package com.symezo.frontlinemobile.depencymgmt.modules;

import app.helper.AppNavigator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies AppNavigator through ServiceModule.provideAppNavigator. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideAppNavigatorFactory implements Factory<AppNavigator> {
  private final ServiceModule module;

  public ServiceModule_ProvideAppNavigatorFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public AppNavigator get() {
    return provideAppNavigator(module);
  }

  public static ServiceModule_ProvideAppNavigatorFactory create(ServiceModule module) {
    return new ServiceModule_ProvideAppNavigatorFactory(module);
  }

  public static AppNavigator provideAppNavigator(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideAppNavigator());
  }
}
