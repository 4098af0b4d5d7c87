/*
 * Fills the SessionStorageService field of a JobFiltersMainFragment: injectMembers takes one value
 * from the stored provider and passes it to the static setter, which writes the field.
 */
package com.symezo.frontlinemobile.feature.premium.ui;

import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JobFiltersMainFragment_MembersInjector implements MembersInjector<JobFiltersMainFragment> {
  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  public JobFiltersMainFragment_MembersInjector(
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
  }

  public static MembersInjector<JobFiltersMainFragment> create(
      Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new JobFiltersMainFragment_MembersInjector(sessionStorageServiceProvider);
  }

  @Override
  public void injectMembers(JobFiltersMainFragment instance) {
    // Each call makes one get(), so injecting the same fragment twice asks the provider twice, and
    // the second value replaces the first.
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
  }

  public static void injectSessionStorageService(JobFiltersMainFragment instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }
}
