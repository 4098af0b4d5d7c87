package com.symezo.frontlinemobile.feature.timesheets.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.TimeSheetService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Injects the fields of TimeSheetsWeekViewActivity: ten members declared on BaseActivity, three on
 * BaseTabBarActivity, then the activity's own TimeSheetService and DateService.
 */
public final class TimeSheetsWeekViewActivity_MembersInjector
    implements MembersInjector<TimeSheetsWeekViewActivity> {
  /**
   * Dependencies are held as Providers, not instances, so each injectMembers call asks every
   * provider again. Whether that returns a shared or a new object depends on how the provider is
   * bound.
   */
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

  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  private final Provider<FeatureGroupManager> featureGroupManagerProvider;

  private final Provider<TimeSheetService> timeSheetServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * Every parameter has a distinct Provider type, so passing arguments in the wrong order fails to
   * compile instead of injecting the wrong service.
   */
  public TimeSheetsWeekViewActivity_MembersInjector(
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
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<FeatureGroupManager> featureGroupManagerProvider,
      Provider<TimeSheetService> timeSheetServiceProvider,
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
    this.forcedUpdateServiceProvider = forcedUpdateServiceProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
    this.featureGroupManagerProvider = featureGroupManagerProvider;
    this.timeSheetServiceProvider = timeSheetServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Static factory with the same parameters and order as the constructor. It lets callers obtain
   * the injector as a MembersInjector without naming this class's constructor.
   */
  public static MembersInjector<TimeSheetsWeekViewActivity> create(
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
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<FeatureGroupManager> featureGroupManagerProvider,
      Provider<TimeSheetService> timeSheetServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new TimeSheetsWeekViewActivity_MembersInjector(
        workerServiceProvider,
        absenceServiceProvider,
        analyticsServiceProvider,
        eventBusProvider,
        sessionStorageServiceProvider,
        userProductsServiceProvider,
        sharedPreferencesServiceProvider,
        sessionManagerServiceProvider,
        loggingCoordinatorProvider,
        refreshTokenControllerProvider,
        forcedUpdateServiceProvider,
        crashReportingServiceProvider,
        featureGroupManagerProvider,
        timeSheetServiceProvider,
        dateServiceProvider);
  }

  /**
   * Calls get() on each provider exactly once per injection. Superclass members go first through
   * the base injectors' static helpers, then the activity's own two fields.
   */
  @Override
  public void injectMembers(TimeSheetsWeekViewActivity instance) {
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
    // The next three members belong to BaseTabBarActivity, so the activity must stay a subclass of
    // it. Changing its parent means these calls must change too.
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
    injectTimeSheetService(instance, timeSheetServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Static so other injectors can reuse it, as this class reuses the base helpers. It writes the
   * field directly, so timeSheetService must stay visible to this package.
   */
  public static void injectTimeSheetService(TimeSheetsWeekViewActivity instance,
      TimeSheetService timeSheetService) {
    instance.timeSheetService = timeSheetService;
  }

  /**
   * Same pattern as injectTimeSheetService; dateService must stay a field visible to this package.
   */
  public static void injectDateService(TimeSheetsWeekViewActivity instance,
      DateService dateService) {
    instance.dateService = dateService;
  }
}
