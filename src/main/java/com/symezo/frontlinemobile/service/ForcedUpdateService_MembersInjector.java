/*
 * Gives a ForcedUpdateService its DateService and ConfigurationAPI by writing the two fields
 * directly, dateService first and then configurationAPI. The Providers are fixed at construction,
 * either by the constructor or by the equivalent create factory. Each injectMembers call asks them
 * once, so a second instance gets the same or new objects depending on how each Provider is bound.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.service.API.ConfigurationAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ForcedUpdateService_MembersInjector implements MembersInjector<ForcedUpdateService> {
  private final Provider<DateService> dateServiceProvider;

  private final Provider<ConfigurationAPI> configurationAPIProvider;

  public ForcedUpdateService_MembersInjector(Provider<DateService> dateServiceProvider,
      Provider<ConfigurationAPI> configurationAPIProvider) {
    this.dateServiceProvider = dateServiceProvider;
    this.configurationAPIProvider = configurationAPIProvider;
  }

  public static MembersInjector<ForcedUpdateService> create(
      Provider<DateService> dateServiceProvider,
      Provider<ConfigurationAPI> configurationAPIProvider) {
    return new ForcedUpdateService_MembersInjector(dateServiceProvider, configurationAPIProvider);
  }

  @Override
  public void injectMembers(ForcedUpdateService instance) {
    injectDateService(instance, dateServiceProvider.get());
    injectConfigurationAPI(instance, configurationAPIProvider.get());
  }

  /**
   * This overwrites whatever dateService the instance held, so calling it after injectMembers
   * replaces the injected value.
   */
  public static void injectDateService(ForcedUpdateService instance, DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectConfigurationAPI(ForcedUpdateService instance,
      ConfigurationAPI configurationAPI) {
    instance.configurationAPI = configurationAPI;
  }
}
