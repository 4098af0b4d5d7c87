/*
 * Fills the five dependency fields of a TimeAttendanceService instance from Dagger providers. The
 * constructor and the static create factory only store the providers, and nothing is resolved
 * until injectMembers runs. At that moment it calls get on each provider and passes the result to
 * the matching static setter. Each setter writes straight into the instance field, so the instance
 * must already exist and the fields must be reachable from this package. The setters can also be
 * called on their own to set a single field, for example in a test.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.service.API.TimeClockAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeAttendanceService_MembersInjector implements MembersInjector<TimeAttendanceService> {
  private final Provider<TimeClockAPI> timeClockAPIProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<HeaderIntermediary> headerIntermediaryProvider;

  public TimeAttendanceService_MembersInjector(Provider<TimeClockAPI> timeClockAPIProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<HeaderIntermediary> headerIntermediaryProvider) {
    this.timeClockAPIProvider = timeClockAPIProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.headerIntermediaryProvider = headerIntermediaryProvider;
  }

  /**
   * Gives the same result as the constructor, typed as the MembersInjector interface for callers
   * that only need that.
   */
  public static MembersInjector<TimeAttendanceService> create(
      Provider<TimeClockAPI> timeClockAPIProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<HeaderIntermediary> headerIntermediaryProvider) {
    return new TimeAttendanceService_MembersInjector(timeClockAPIProvider,
        userProductsServiceProvider,
        dateServiceProvider,
        sessionStorageServiceProvider,
        headerIntermediaryProvider);
  }

  @Override
  public void injectMembers(TimeAttendanceService instance) {
    // The providers are read here, once per injected instance, in this order: time clock API, user
    // products, date, session storage, headers. A provider that throws leaves the later fields
    // unset.
    injectTimeClockAPI(instance, timeClockAPIProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectHeaderIntermediary(instance, headerIntermediaryProvider.get());
  }

  /**
   * This is a plain assignment with no null check, so passing null leaves the field null.
   */
  public static void injectTimeClockAPI(TimeAttendanceService instance,
      TimeClockAPI timeClockAPI) {
    instance.timeClockAPI = timeClockAPI;
  }

  public static void injectUserProductsService(TimeAttendanceService instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectDateService(TimeAttendanceService instance,
      DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectSessionStorageService(TimeAttendanceService instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectHeaderIntermediary(TimeAttendanceService instance,
      HeaderIntermediary headerIntermediary) {
    instance.headerIntermediary = headerIntermediary;
  }
}
