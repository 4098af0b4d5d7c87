/*
 * Fills the four injected service fields of an EnableBiometricLogin from providers. A component
 * creates it with create() or the constructor, passing one Provider per service, and then calls
 * injectMembers on each fragment. In this document, that call comes from FLApplication's
 * mainComponent.inject in the fragment's onCreate. injectMembers obtains one value from each
 * provider and writes it through a static setter. The static setters let a caller set a single
 * field without building this object.
 */
package com.symezo.frontlinemobile.dialogfragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UserProductsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class EnableBiometricLogin_MembersInjector implements MembersInjector<EnableBiometricLogin> {
  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  public EnableBiometricLogin_MembersInjector(
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
  }

  public static MembersInjector<EnableBiometricLogin> create(
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider) {
    // Passes the providers through unchanged. A null provider would only surface later, when
    // injectMembers calls get() on it.
    return new EnableBiometricLogin_MembersInjector(sharedPreferencesServiceProvider, sessionStorageServiceProvider, userProductsServiceProvider, analyticsServiceProvider);
  }

  @Override
  public void injectMembers(EnableBiometricLogin instance) {
    // The fields are filled one after another. Each provider's get() runs on every injection, so
    // sharing instances across fragments depends on how each provider is scoped. If any provider
    // throws, the fields after it stay unset.
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
  }

  /**
   * The static setters write package-private fields directly, which works because this class
   * shares a package with EnableBiometricLogin. Components can call them individually.
   */
  public static void injectSharedPreferencesService(EnableBiometricLogin instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }

  public static void injectSessionStorageService(EnableBiometricLogin instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectUserProductsService(EnableBiometricLogin instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectAnalyticsService(EnableBiometricLogin instance,
      AnalyticsService analyticsService) {
    // The fragment's onCreate calls trackScreenView on this field right after inject, so it must
    // be set by then.
    instance.analyticsService = analyticsService;
  }
}
