package com.symezo.frontlinemobile.feature.orgrolepicker.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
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
 * Fills the injectable fields of a RolePickerActivity from fourteen providers. The providers are
 * queried only when injectMembers runs.
 */
public final class RolePickerActivity_MembersInjector implements MembersInjector<RolePickerActivity> {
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

  private final Provider<SwitchUserTransaction> switchUserTransactionProvider;

  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * Parameters are positional and must keep the same order as create. The ten base-class providers
   * come first, then crash reporting, switch-user, forced-update and date. All fourteen types
   * differ, so a swap fails to compile.
   */
  public RolePickerActivity_MembersInjector(Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<DateService> dateServiceProvider) {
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
    this.switchUserTransactionProvider = switchUserTransactionProvider;
    this.forcedUpdateServiceProvider = forcedUpdateServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Only wraps the constructor, taking the same fourteen providers in the same order.
   */
  public static MembersInjector<RolePickerActivity> create(
      Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new RolePickerActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider, crashReportingServiceProvider, switchUserTransactionProvider, forcedUpdateServiceProvider, dateServiceProvider);
  }

  /**
   * BaseActivity's fields are set first, following the JSR-330 rule that supertype members are
   * injected before subtype members. Each get() runs once per call, and its result is stored as
   * is, null included. If one throws, the fields already set keep their new values.
   */
  @Override
  public void injectMembers(RolePickerActivity instance) {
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
    // These four fields belong to RolePickerActivity itself. Each line writes its own field and
    // reads none of the others.
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
    injectSwitchUserTransaction(instance, switchUserTransactionProvider.get());
    injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Writes the field directly, so RolePickerActivity.crashReportingService must stay visible to
   * this package. The same holds for the three methods below. The inject methods in the other
   * activity injectors share these names but take a different activity type, so they cannot be
   * swapped for one another.
   */
  public static void injectCrashReportingService(RolePickerActivity instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }

  public static void injectSwitchUserTransaction(RolePickerActivity instance,
      SwitchUserTransaction switchUserTransaction) {
    instance.switchUserTransaction = switchUserTransaction;
  }

  public static void injectForcedUpdateService(RolePickerActivity instance,
      ForcedUpdateService forcedUpdateService) {
    instance.forcedUpdateService = forcedUpdateService;
  }

  public static void injectDateService(RolePickerActivity instance, DateService dateService) {
    instance.dateService = dateService;
  }
}
