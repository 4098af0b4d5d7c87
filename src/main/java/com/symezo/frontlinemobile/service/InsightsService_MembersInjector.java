/*
 * Wires InsightsService with InsightsAPI, UserProductsService and DateService. The three Providers
 * are captured once, at construction or through create. injectMembers reads each one once per
 * call, in that order, and passes each value to a static setter that assigns the same-named field
 * on the instance.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.service.API.InsightsAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class InsightsService_MembersInjector implements MembersInjector<InsightsService> {
  private final Provider<InsightsAPI> insightsAPIProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  public InsightsService_MembersInjector(Provider<InsightsAPI> insightsAPIProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<DateService> dateServiceProvider) {
    this.insightsAPIProvider = insightsAPIProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  public static MembersInjector<InsightsService> create(
      Provider<InsightsAPI> insightsAPIProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new InsightsService_MembersInjector(insightsAPIProvider, userProductsServiceProvider, dateServiceProvider);
  }

  /**
   * Each call makes a fresh get(), so two InsightsService instances share a service only if its
   * Provider returns the same object every time.
   */
  @Override
  public void injectMembers(InsightsService instance) {
    injectInsightsAPI(instance, insightsAPIProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  public static void injectInsightsAPI(InsightsService instance, InsightsAPI insightsAPI) {
    instance.insightsAPI = insightsAPI;
  }

  /**
   * This setter can be used on its own, for example to put a different UserProductsService into
   * one instance, without an injector object.
   */
  public static void injectUserProductsService(InsightsService instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectDateService(InsightsService instance, DateService dateService) {
    instance.dateService = dateService;
  }
}
