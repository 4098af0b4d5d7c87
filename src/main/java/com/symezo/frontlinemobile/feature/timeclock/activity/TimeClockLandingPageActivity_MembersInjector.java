package com.symezo.frontlinemobile.feature.timeclock.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.location.activity.LocationActivityDelegateBridge;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.TimeAttendanceService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the injected fields of a TimeClockLandingPageActivity, including those declared on its
 * BaseActivity and BaseTabBarActivity ancestors. The platform constructs the activity, so its
 * dependencies are written into fields afterwards rather than passed to a constructor.
 */
public final class TimeClockLandingPageActivity_MembersInjector implements MembersInjector<TimeClockLandingPageActivity> {
  /**
   * Providers are stored instead of values, so each injectMembers call performs a fresh lookup.
   * Whether that lookup returns a new object or a shared one depends on the provider's binding,
   * not on this class.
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

  private final Provider<TimeAttendanceService> timeAttendanceServiceProvider;

  private final Provider<LocationActivityDelegateBridge> locationActivityDelegateBridgeProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * Each parameter has a distinct Provider type, so passing the arguments in the wrong order fails
   * to compile rather than silently mixing up dependencies.
   */
  public TimeClockLandingPageActivity_MembersInjector(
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
      Provider<TimeAttendanceService> timeAttendanceServiceProvider,
      Provider<LocationActivityDelegateBridge> locationActivityDelegateBridgeProvider,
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
    this.timeAttendanceServiceProvider = timeAttendanceServiceProvider;
    this.locationActivityDelegateBridgeProvider = locationActivityDelegateBridgeProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Same as the constructor, taking the same sixteen providers in the same order.
   */
  public static MembersInjector<TimeClockLandingPageActivity> create(
      Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<FeatureGroupManager> featureGroupManagerProvider,
      Provider<TimeAttendanceService> timeAttendanceServiceProvider,
      Provider<LocationActivityDelegateBridge> locationActivityDelegateBridgeProvider,
      Provider<DateService> dateServiceProvider) {
    return new TimeClockLandingPageActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, timeAttendanceServiceProvider, locationActivityDelegateBridgeProvider, dateServiceProvider);
  }

  /**
   * Assigns all sixteen fields, calling get() once per field on every invocation. If a get()
   * throws, the fields already assigned stay set. The remaining fields keep their previous values,
   * which is null on a fresh activity.
   */
  @Override
  public void injectMembers(TimeClockLandingPageActivity instance) {
    // Supertype fields come first (BaseActivity, then BaseTabBarActivity), then this class's own
    // fields. This follows the javax.inject rule that superclass members are injected before
    // subclass members.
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
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
    // These fields are declared on TimeClockLandingPageActivity itself. This injector can assign
    // them directly because it is in the same package and the fields are not private.
    injectTimeAttendanceService(instance, timeAttendanceServiceProvider.get());
    injectLocationActivityDelegateBridge(instance, locationActivityDelegateBridgeProvider.get());
    // dateService is the one dependency this activity takes beyond the set TimeEventActivity
    // receives.
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Plain field assignment with no null check. Calling it again on the same instance replaces the
   * earlier value.
   */
  public static void injectTimeAttendanceService(TimeClockLandingPageActivity instance,
      TimeAttendanceService timeAttendanceService) {
    instance.timeAttendanceService = timeAttendanceService;
  }

  public static void injectLocationActivityDelegateBridge(TimeClockLandingPageActivity instance,
      LocationActivityDelegateBridge locationActivityDelegateBridge) {
    instance.locationActivityDelegateBridge = locationActivityDelegateBridge;
  }

  public static void injectDateService(TimeClockLandingPageActivity instance,
      DateService dateService) {
    instance.dateService = dateService;
  }
}
