package com.symezo.frontlinemobile.feature.absences.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Sets the injected fields of a CreateAbsenceSubstituteSearchActivity. It covers the ten
 * BaseActivity fields plus the activity's own crashReportingService. Unlike AbsencesActivity, this
 * screen does not go through BaseTabBarActivity, so it injects no forced update or feature group
 * services.
 */
public final class CreateAbsenceSubstituteSearchActivity_MembersInjector implements MembersInjector<CreateAbsenceSubstituteSearchActivity> {
  private final Provider<WorkerService> workerServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<LoggingCoordinator> loggingCoordinatorProvider;

  private final Provider<RefreshTokenController> refreshTokenControllerProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  /**
   * Each provider is kept unread until injectMembers, so a missing or failing binding shows up at
   * injection time, not here.
   */
  public CreateAbsenceSubstituteSearchActivity_MembersInjector(
      Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<CrashReportingService> crashReportingServiceProvider) {
    this.workerServiceProvider = workerServiceProvider;
    this.absenceServiceProvider = absenceServiceProvider;
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.sessionManagerServiceProvider = sessionManagerServiceProvider;
    this.loggingCoordinatorProvider = loggingCoordinatorProvider;
    this.refreshTokenControllerProvider = refreshTokenControllerProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
  }

  /**
   * The argument order matches the constructor one to one. Every type is distinct, so swapping two
   * arguments is a compile error.
   */
  public static MembersInjector<CreateAbsenceSubstituteSearchActivity> create(
      Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<CrashReportingService> crashReportingServiceProvider) {
    return new CreateAbsenceSubstituteSearchActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider, crashReportingServiceProvider);
  }

  /**
   * BaseActivity fields are set before the activity's own field. Nothing here checks for null. If
   * a get() throws, the fields after it stay unassigned.
   */
  @Override
  public void injectMembers(CreateAbsenceSubstituteSearchActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, userProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(instance, refreshTokenControllerProvider.get());
    // crashReportingService is declared on this activity itself, so it goes through this class's
    // own setter and not a base class injector.
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
  }

  /**
   * This assigns the field directly, so crashReportingService has to stay non-private and visible
   * to this package. Null is stored without complaint.
   */
  public static void injectCrashReportingService(CreateAbsenceSubstituteSearchActivity instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }
}
