/*
 * Builds AnalyticsService for Dagger. get first resolves FirebaseAnalytics from its provider, then
 * passes it to ServiceModule.provideAnalyticsServices and checks that the result is not null.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.common.service.AnalyticsService;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ServiceModule_ProvideAnalyticsServicesFactory implements Factory<AnalyticsService> {
  private final ServiceModule module;

  /**
   * Kept as a Provider so FirebaseAnalytics is resolved only when an AnalyticsService is
   * requested, not when this factory is created.
   */
  private final Provider<FirebaseAnalytics> firebaseAnalyticsProvider;

  public ServiceModule_ProvideAnalyticsServicesFactory(ServiceModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    this.module = module;
    this.firebaseAnalyticsProvider = firebaseAnalyticsProvider;
  }

  @Override
  public AnalyticsService get() {
    // The provider is asked again on every call, and the module wraps whatever it returns in a new
    // AnalyticsService.
    return provideAnalyticsServices(module, firebaseAnalyticsProvider.get());
  }

  public static ServiceModule_ProvideAnalyticsServicesFactory create(ServiceModule module,
      Provider<FirebaseAnalytics> firebaseAnalyticsProvider) {
    return new ServiceModule_ProvideAnalyticsServicesFactory(module, firebaseAnalyticsProvider);
  }

  public static AnalyticsService provideAnalyticsServices(ServiceModule instance,
      FirebaseAnalytics firebaseAnalytics) {
    return Preconditions.checkNotNullFromProvides(instance.provideAnalyticsServices(firebaseAnalytics));
  }
}
