/*
 * Fills the two injected fields of a SwitchUserTransaction. The constructor or create stores one
 * provider per field. injectMembers takes a value from each provider and hands it to the matching
 * static setter, which assigns the field directly.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.utility;

import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.UserProductsService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SwitchUserTransaction_MembersInjector implements MembersInjector<SwitchUserTransaction> {
  private final Provider<HeaderIntermediary> headerIntermediaryProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  public SwitchUserTransaction_MembersInjector(Provider<HeaderIntermediary> headerIntermediaryProvider,
      Provider<UserProductsService> userProductsServiceProvider) {
    this.headerIntermediaryProvider = headerIntermediaryProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
  }

  public static MembersInjector<SwitchUserTransaction> create(
      Provider<HeaderIntermediary> headerIntermediaryProvider,
      Provider<UserProductsService> userProductsServiceProvider) {
    return new SwitchUserTransaction_MembersInjector(headerIntermediaryProvider, userProductsServiceProvider);
  }

  @Override
  public void injectMembers(SwitchUserTransaction instance) {
    // Each injection calls get() anew, so whether transactions share one service depends on how
    // the provider is scoped.
    injectHeaderIntermediary(instance, headerIntermediaryProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
  }

  public static void injectHeaderIntermediary(SwitchUserTransaction instance,
      HeaderIntermediary headerIntermediary) {
    // The direct assignment works because the target fields are package-private and this class is
    // in the same package.
    instance.headerIntermediary = headerIntermediary;
  }

  public static void injectUserProductsService(SwitchUserTransaction instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }
}
