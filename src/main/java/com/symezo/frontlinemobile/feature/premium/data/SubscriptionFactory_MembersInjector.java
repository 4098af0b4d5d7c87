/*
 * Fills the ISubscriptionManager and SessionStorageService fields of a SubscriptionFactory:
 * injectMembers pulls one value from each stored provider and passes it to the matching static
 * setter, which writes the field. The setters are public and static, so a caller that already has
 * the values can use them without providers.
 */
package com.symezo.frontlinemobile.feature.premium.data;

import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionManager;
import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SubscriptionFactory_MembersInjector implements MembersInjector<SubscriptionFactory> {
  private final Provider<ISubscriptionManager> iSubscriptionManagerProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  /**
   * The providers are only stored here, and no dependency is obtained until injectMembers runs.
   */
  public SubscriptionFactory_MembersInjector(
      Provider<ISubscriptionManager> iSubscriptionManagerProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    this.iSubscriptionManagerProvider = iSubscriptionManagerProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
  }

  public static MembersInjector<SubscriptionFactory> create(
      Provider<ISubscriptionManager> iSubscriptionManagerProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new SubscriptionFactory_MembersInjector(iSubscriptionManagerProvider, sessionStorageServiceProvider);
  }

  @Override
  public void injectMembers(SubscriptionFactory instance) {
    // The manager is obtained and set before the session storage provider is asked, so a manager
    // provider that throws leaves both fields unset.
    injectISubscriptionManager(instance, iSubscriptionManagerProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
  }

  public static void injectISubscriptionManager(SubscriptionFactory instance,
      ISubscriptionManager iSubscriptionManager) {
    instance.iSubscriptionManager = iSubscriptionManager;
  }

  public static void injectSessionStorageService(SubscriptionFactory instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }
}
