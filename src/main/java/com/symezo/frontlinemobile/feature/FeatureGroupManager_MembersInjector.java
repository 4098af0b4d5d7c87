/*
 * Fills FeatureGroupManager's two public service fields from Providers. The constructor and create
 * only store the providers. injectMembers asks each provider for one instance per call, user
 * products first and then session storage, and passes them to the static setters, which assign the
 * fields directly. Each call overwrites the current values, so injecting twice stores whatever the
 * providers return at that time.
 */
package com.symezo.frontlinemobile.feature;

import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.UserProductsService;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class FeatureGroupManager_MembersInjector implements MembersInjector<FeatureGroupManager> {
  // Providers are held instead of instances, so values are fetched at injection time rather than
  // at construction.
  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  public FeatureGroupManager_MembersInjector(
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
  }

  public static MembersInjector<FeatureGroupManager> create(
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new FeatureGroupManager_MembersInjector(
        userProductsServiceProvider, sessionStorageServiceProvider);
  }

  @Override
  public void injectMembers(FeatureGroupManager instance) {
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
  }

  public static void injectUserProductsService(
      FeatureGroupManager instance, UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectSessionStorageService(
      FeatureGroupManager instance, SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }
}
