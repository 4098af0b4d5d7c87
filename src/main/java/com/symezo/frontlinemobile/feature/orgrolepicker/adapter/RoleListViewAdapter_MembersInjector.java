/*
 * Fills the session storage field of a RoleListViewAdapter from a provider. injectMembers asks the
 * provider for a value on each call and writes it straight into the field, which works because
 * that field is package-visible and this class is in the same package. create is a static factory
 * for the injector.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.adapter;

import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoleListViewAdapter_MembersInjector implements MembersInjector<RoleListViewAdapter> {
  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  public RoleListViewAdapter_MembersInjector(
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
  }

  public static MembersInjector<RoleListViewAdapter> create(
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new RoleListViewAdapter_MembersInjector(sessionStorageServiceProvider);
  }

  @Override
  public void injectMembers(RoleListViewAdapter instance) {
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
  }

  public static void injectSessionStorageService(RoleListViewAdapter instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }
}
