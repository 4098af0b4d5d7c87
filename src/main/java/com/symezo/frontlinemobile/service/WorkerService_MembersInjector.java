/*
 * Sets WorkerService's single absenceAPI field from a provider. create or the constructor stores
 * the provider, and injectMembers calls get once per injected instance and passes the value to the
 * static setter, which writes the field directly.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.service.API.AbsenceAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class WorkerService_MembersInjector implements MembersInjector<WorkerService> {
  private final Provider<AbsenceAPI> absenceAPIProvider;

  public WorkerService_MembersInjector(Provider<AbsenceAPI> absenceAPIProvider) {
    this.absenceAPIProvider = absenceAPIProvider;
  }

  public static MembersInjector<WorkerService> create(Provider<AbsenceAPI> absenceAPIProvider) {
    return new WorkerService_MembersInjector(absenceAPIProvider);
  }

  @Override
  public void injectMembers(WorkerService instance) {
    injectAbsenceAPI(instance, absenceAPIProvider.get());
  }

  public static void injectAbsenceAPI(WorkerService instance, AbsenceAPI absenceAPI) {
    instance.absenceAPI = absenceAPI;
  }
}
