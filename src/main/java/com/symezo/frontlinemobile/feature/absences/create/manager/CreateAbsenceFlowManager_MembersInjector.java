/*
 * Fills the three service fields of a CreateAbsenceFlowManager from Dagger providers. The
 * constructor and the static create factory only keep the providers, and nothing is fetched from
 * them until injectMembers runs. injectMembers then calls get on each provider once for that
 * instance and passes the result to the matching static inject method. Those methods write
 * straight into the manager's non-private fields, so they can also be called on their own with
 * values already in hand.
 */
package com.symezo.frontlinemobile.feature.absences.create.manager;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field, and one injector serves any number of manager instances.
 */
public final class CreateAbsenceFlowManager_MembersInjector implements MembersInjector<CreateAbsenceFlowManager> {
  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  public CreateAbsenceFlowManager_MembersInjector(
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<DateService> dateServiceProvider) {
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.absenceServiceProvider = absenceServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  public static MembersInjector<CreateAbsenceFlowManager> create(
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new CreateAbsenceFlowManager_MembersInjector(sessionStorageServiceProvider, absenceServiceProvider, dateServiceProvider);
  }

  /**
   * Fields are set in a fixed order: session storage, then absence service, then date service.
   * Each call asks every provider again, so whether two managers share one object depends on the
   * provider's scope, not on this class.
   */
  @Override
  public void injectMembers(CreateAbsenceFlowManager instance) {
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Plain field assignment with no null check, so passing null leaves the field null.
   */
  public static void injectSessionStorageService(CreateAbsenceFlowManager instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectAbsenceService(CreateAbsenceFlowManager instance,
      AbsenceService absenceService) {
    instance.absenceService = absenceService;
  }

  public static void injectDateService(CreateAbsenceFlowManager instance,
      DateService dateService) {
    instance.dateService = dateService;
  }
}
