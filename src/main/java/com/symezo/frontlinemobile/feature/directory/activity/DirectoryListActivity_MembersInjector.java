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
 * Fills the injectable fields of a DirectoryListActivity, including those declared on BaseActivity
 * and BaseTabBarActivity. Each of the fourteen providers supplies exactly one field.
 */
public final class DirectoryListActivity_MembersInjector implements MembersInjector<DirectoryListActivity> {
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
   * Keeps references to the providers without calling them, so no service is created until
   * injectMembers runs.
   */
  public DirectoryListActivity_MembersInjector(Provider<WorkerService> workerServiceProvider,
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
   * Static factory whose parameter order matches the constructor. It forwards every provider
   * unchanged and holds no state of its own.
   */
  public static MembersInjector<DirectoryListActivity> create(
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
    return new DirectoryListActivity_MembersInjector(workerServiceProvider, absenceServiceProvider,
        analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider,
        sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider,
        refreshTokenControllerProvider, forcedUpdateServiceProvider, crashReportingServiceProvider,
        featureGroupManagerProvider, employeeServiceProvider);
  }

  /**
   * Sets all fields on an activity that has already been constructed. get() is called once per
   * provider on every call, so whether instances are shared across activities depends on each
   * provider's binding, not on this injector.
   */
  @Override
  public void injectMembers(DirectoryListActivity instance) {
    // Inherited BaseActivity fields come first, then BaseTabBarActivity fields, and the activity's
    // own field comes last, in top-down order of the class hierarchy.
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
    // These fields are declared by BaseTabBarActivity, so these calls compile only while
    // DirectoryListActivity still extends it somewhere up its hierarchy.
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance,
        this.forcedUpdateServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance,
        this.crashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance,
        this.featureGroupManagerProvider.get());
    // This is the one field declared by DirectoryListActivity itself, and it is assigned after all
    // inherited fields are set.
    injectEmployeeService(instance, this.employeeServiceProvider.get());
  }

  /**
   * Writes the field directly, so employeeService must remain accessible from this package; a
   * private field would stop this assignment from compiling. Because it is public and static, it
   * can be called without creating an injector.
   */
  public static void injectEmployeeService(DirectoryListActivity instance, EmployeeService employeeService) {
    instance.employeeService = employeeService;
  }
}
