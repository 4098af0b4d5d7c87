/*
 * Sets the date-service and session-storage fields of a TimeSheetsWeekViewListAdapter from two
 * providers that are held from construction on. injectMembers reads a value from each provider on
 * every call and passes it to the matching static setter. Callers can also use those setters
 * directly with values obtained elsewhere.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class TimeSheetsWeekViewListAdapter_MembersInjector
    implements MembersInjector<TimeSheetsWeekViewListAdapter> {
  /**
   * Queried once per injectMembers call, so it decides whether each adapter gets a shared or a
   * fresh DateService.
   */
  private final Provider<DateService> dateServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  public TimeSheetsWeekViewListAdapter_MembersInjector(
      Provider<DateService> dateServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    this.dateServiceProvider = dateServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
  }

  /**
   * Factory with the same effect as the constructor.
   */
  public static MembersInjector<TimeSheetsWeekViewListAdapter> create(
      Provider<DateService> dateServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new TimeSheetsWeekViewListAdapter_MembersInjector(
        dateServiceProvider, sessionStorageServiceProvider);
  }

  @Override
  public void injectMembers(TimeSheetsWeekViewListAdapter instance) {
    // The date service is set before the session storage service, and neither setter reads the
    // other field.
    injectDateService(instance, dateServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
  }

  public static void injectDateService(TimeSheetsWeekViewListAdapter instance,
      DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectSessionStorageService(TimeSheetsWeekViewListAdapter instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }
}
