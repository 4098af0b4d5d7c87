package com.symezo.frontlinemobile.depencymgmt.modules;

import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FirebaseAnalytics through ServiceModule.provideFirebaseAnalytics. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideFirebaseAnalyticsFactory implements Factory<FirebaseAnalytics> {
  private final ServiceModule module;

  public ServiceModule_ProvideFirebaseAnalyticsFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public FirebaseAnalytics get() {
    return provideFirebaseAnalytics(module);
  }

  public static ServiceModule_ProvideFirebaseAnalyticsFactory create(ServiceModule module) {
    return new ServiceModule_ProvideFirebaseAnalyticsFactory(module);
  }

  public static FirebaseAnalytics provideFirebaseAnalytics(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideFirebaseAnalytics());
  }
}
