/*
 * Fills five fields of a TimeSheetService instance from Dagger providers: the user products
 * service, both time APIs, the event bus and the header helper. The constructor and static create
 * only store the providers. injectMembers resolves each provider with get at injection time and
 * hands the value to a static setter that assigns the field directly. userProductsService,
 * eventBus and headerIntermediary are not declared in TimeSheetService itself, so those setters
 * write fields it inherits.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.service.API.TimeEventAPI;
import com.symezo.frontlinemobile.service.API.TimeSheetsAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class TimeSheetService_MembersInjector implements MembersInjector<TimeSheetService> {
  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<TimeSheetsAPI> timeSheetsAPIProvider;

  private final Provider<TimeEventAPI> timeEventAPIProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<HeaderIntermediary> headerIntermediaryProvider;

  public TimeSheetService_MembersInjector(Provider<UserProductsService> userProductsServiceProvider,
      Provider<TimeSheetsAPI> timeSheetsAPIProvider,
      Provider<TimeEventAPI> timeEventAPIProvider,
      Provider<EventBus> eventBusProvider,
      Provider<HeaderIntermediary> headerIntermediaryProvider) {
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.timeSheetsAPIProvider = timeSheetsAPIProvider;
    this.timeEventAPIProvider = timeEventAPIProvider;
    this.eventBusProvider = eventBusProvider;
    this.headerIntermediaryProvider = headerIntermediaryProvider;
  }

  public static MembersInjector<TimeSheetService> create(
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<TimeSheetsAPI> timeSheetsAPIProvider,
      Provider<TimeEventAPI> timeEventAPIProvider,
      Provider<EventBus> eventBusProvider,
      Provider<HeaderIntermediary> headerIntermediaryProvider) {
    return new TimeSheetService_MembersInjector(userProductsServiceProvider,
        timeSheetsAPIProvider,
        timeEventAPIProvider,
        eventBusProvider,
        headerIntermediaryProvider);
  }

  @Override
  public void injectMembers(TimeSheetService instance) {
    // Fields are set in this order: user products, both APIs, event bus, headers. A provider that
    // throws leaves the later fields unset.
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectTimeSheetsAPI(instance, timeSheetsAPIProvider.get());
    injectTimeEventAPI(instance, timeEventAPIProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectHeaderIntermediary(instance, headerIntermediaryProvider.get());
  }

  public static void injectUserProductsService(TimeSheetService instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectTimeSheetsAPI(TimeSheetService instance, TimeSheetsAPI timeSheetsAPI) {
    instance.timeSheetsAPI = timeSheetsAPI;
  }

  public static void injectTimeEventAPI(TimeSheetService instance, TimeEventAPI timeEventAPI) {
    instance.timeEventAPI = timeEventAPI;
  }

  /**
   * Assigned without a null check. TimeSheetService calls isRegistered on this field right after
   * its inject call, which throws NullPointerException if the field is null.
   */
  public static void injectEventBus(TimeSheetService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectHeaderIntermediary(TimeSheetService instance,
      HeaderIntermediary headerIntermediary) {
    instance.headerIntermediary = headerIntermediary;
  }
}
