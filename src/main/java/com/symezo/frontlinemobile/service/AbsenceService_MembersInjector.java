/*
 * Fills the five injected fields of an AbsenceService from Dagger providers. injectMembers takes
 * one value from each provider and assigns it through a matching static method that writes
 * straight to the field. AbsenceService's constructor triggers this through its component before
 * registering on the EventBus, so eventBus has to be set by then.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.service.API.AbsenceAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbsenceService_MembersInjector implements MembersInjector<AbsenceService> {
  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<AbsenceAPI> absenceAPIProvider;

  /**
   * Only stores the providers; no provider is asked for a value until injectMembers runs.
   */
  public AbsenceService_MembersInjector(
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DateService> dateServiceProvider,
      Provider<AbsenceAPI> absenceAPIProvider) {
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.absenceAPIProvider = absenceAPIProvider;
  }

  /**
   * Static factory equivalent to the constructor.
   */
  public static MembersInjector<AbsenceService> create(
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<DateService> dateServiceProvider,
      Provider<AbsenceAPI> absenceAPIProvider) {
    return new AbsenceService_MembersInjector(
        userProductsServiceProvider,
        sessionStorageServiceProvider,
        eventBusProvider,
        dateServiceProvider,
        absenceAPIProvider);
  }

  @Override
  public void injectMembers(AbsenceService instance) {
    // Each injection calls get once per provider, so the instance receives whatever each provider
    // yields at that moment.
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectAbsenceAPI(instance, absenceAPIProvider.get());
  }

  /**
   * The static setters assign the fields directly, so those fields must be reachable from this
   * package.
   */
  public static void injectUserProductsService(
      AbsenceService instance, UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectSessionStorageService(
      AbsenceService instance, SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectEventBus(AbsenceService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectDateService(AbsenceService instance, DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectAbsenceAPI(AbsenceService instance, AbsenceAPI absenceAPI) {
    instance.absenceAPI = absenceAPI;
  }
}
