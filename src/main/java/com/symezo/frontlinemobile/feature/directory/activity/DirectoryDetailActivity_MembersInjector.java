package com.symezo.frontlinemobile.feature.directory.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.EmployeeService;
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
 * Fills the injectable fields of a DirectoryDetailActivity, including those declared on
 * BaseActivity and BaseTabBarActivity. The fourteen providers map one-to-one onto the fields they
 * fill.
 */
public final class DirectoryDetailActivity_MembersInjector implements MembersInjector<DirectoryDetailActivity> {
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

  private final Provider<EmployeeService> employeeServiceProvider;

  /**
   * Only stores the providers. Nothing is fetched until injectMembers runs, so building this
   * injector creates no service.
   */
  public DirectoryDetailActivity_MembersInjector(Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider, Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider, Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<FeatureGroupManager> featureGroupManagerProvider,
      Provider<EmployeeService> employeeServiceProvider) {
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
    this.employeeServiceProvider = employeeServiceProvider;
  }

  /**
   * Static factory that takes the providers in the same order as the constructor and passes them
   * straight through.
   */
  public static MembersInjector<DirectoryDetailActivity> create(
      Provider<WorkerService> workerServiceProvider, Provider<AbsenceService> absenceServiceProvider,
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
      Provider<EmployeeService> employeeServiceProvider) {
    return new DirectoryDetailActivity_MembersInjector(workerServiceProvider, absenceServiceProvider,
        analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider,
        sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider,
        refreshTokenControllerProvider, forcedUpdateServiceProvider, crashReportingServiceProvider,
        featureGroupManagerProvider, employeeServiceProvider);
  }

  /**
   * Sets every field on an activity that already exists. Each provider's get() is called once per
   * call, so whether this activity shares a service instance with others depends on how that
   * provider is bound, not on this class.
   */
  @Override
  public void injectMembers(DirectoryDetailActivity instance) {
    // BaseActivity fields are filled first, then BaseTabBarActivity fields, then this class's own
    // field, working down the class hierarchy from the top.
    BaseActivity_MembersInjector.injectWorkerService(instance, this.workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, this.absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(instance, this.analyticsServiceProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, this.eventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, this.sessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, this.userProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance,
        this.sharedPreferencesServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, this.sessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(instance, this.loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(instance,
        this.refreshTokenControllerProvider.get());
    // These three fields belong to BaseTabBarActivity, so these calls compile only while
    // DirectoryDetailActivity keeps that class as an ancestor.
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance,
        this.forcedUpdateServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance,
        this.crashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance,
        this.featureGroupManagerProvider.get());
    // This is the only field declared on DirectoryDetailActivity itself, and it is set last, after
    // every inherited field is in place.
    injectEmployeeService(instance, this.employeeServiceProvider.get());
  }

  /**
   * Assigns the field directly, so employeeService must stay visible to this package; making it
   * private breaks this line. Because it is public and static, it can be called without an
   * injector instance.
   */
  public static void injectEmployeeService(DirectoryDetailActivity instance, EmployeeService employeeService) {
    instance.employeeService = employeeService;
  }
}
