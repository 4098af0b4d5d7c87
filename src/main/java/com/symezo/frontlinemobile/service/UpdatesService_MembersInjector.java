/*
 * Sets the single updatesAPI field of an UpdatesService from a stored provider. injectMembers
 * resolves the provider at injection time and passes the value to the static setter, which can
 * also be called on its own, for example with a test double.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.service.API.utils.UpdatesAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdatesService_MembersInjector implements MembersInjector<UpdatesService> {
  private final Provider<UpdatesAPI> updatesAPIProvider;

  public UpdatesService_MembersInjector(Provider<UpdatesAPI> updatesAPIProvider) {
    this.updatesAPIProvider = updatesAPIProvider;
  }

  public static MembersInjector<UpdatesService> create(Provider<UpdatesAPI> updatesAPIProvider) {
    return new UpdatesService_MembersInjector(updatesAPIProvider);
  }

  @Override
  public void injectMembers(UpdatesService instance) {
    injectUpdatesAPI(instance, updatesAPIProvider.get());
  }

  public static void injectUpdatesAPI(UpdatesService instance, UpdatesAPI updatesAPI) {
    instance.updatesAPI = updatesAPI;
  }
}
