package com.symezo.frontlinemobile.feature.jobulator.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;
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
 * Fills the injected fields of a JobListActivity after Android has constructed it. The fields
 * remain null until injectMembers has run.
 */
public final class JobListActivity_MembersInjector implements MembersInjector<JobListActivity> {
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

  private final Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * This is a second RefreshTokenController provider, separate from
   * refreshTokenControllerProvider. That one fills the field declared on BaseActivity, while this
   * one fills JobListActivity's own mRefreshTokenController. The two fields hold the same object
   * only when the binding hands out a shared instance. Otherwise each get() may produce its own.
   */
  private final Provider<RefreshTokenController> mRefreshTokenControllerProvider;

  private final Provider<SubscriptionFactory> subscriptionFactoryProvider;

  /**
   * Two parameters share the type Provider<RefreshTokenController>, so swapping them compiles
   * without error. Their order must match create and the assignments below, or the base-class
   * field and mRefreshTokenController receive each other's provider.
   */
  public JobListActivity_MembersInjector(Provider<WorkerService> workerServiceProvider,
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
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider,
      Provider<DateService> dateServiceProvider,
      Provider<RefreshTokenController> mRefreshTokenControllerProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider) {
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
    this.jobulatorServiceCoordinatorProvider = jobulatorServiceCoordinatorProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.mRefreshTokenControllerProvider = mRefreshTokenControllerProvider;
    this.subscriptionFactoryProvider = subscriptionFactoryProvider;
  }

  /**
   * Static factory taking the same parameters in the same order as the constructor.
   */
  public static MembersInjector<JobListActivity> create(Provider<WorkerService> workerServiceProvider,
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
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider,
      Provider<DateService> dateServiceProvider,
      Provider<RefreshTokenController> mRefreshTokenControllerProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider) {
    return new JobListActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, jobulatorServiceCoordinatorProvider, dateServiceProvider, mRefreshTokenControllerProvider, subscriptionFactoryProvider);
  }

  @Override
  public void injectMembers(JobListActivity instance) {
    // Fields are set from the top of the hierarchy down: BaseActivity, then BaseTabBarActivity,
    // then JobListActivity. Each provider is asked exactly once per call. An exception from any
    // get() leaves the fields after it unset.
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, userProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    // This fills the BaseActivity copy of the token controller. The JobListActivity copy is filled
    // further down from its own provider.
    BaseActivity_MembersInjector.injectRefreshTokenController(instance, refreshTokenControllerProvider.get());
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
    // The remaining fields are declared on JobListActivity itself.
    injectJobulatorServiceCoordinator(instance, jobulatorServiceCoordinatorProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    // This is a separate get() call from the one used for the base-class field.
    injectMRefreshTokenController(instance, mRefreshTokenControllerProvider.get());
    injectSubscriptionFactory(instance, subscriptionFactoryProvider.get());
  }

  /**
   * Writes the field directly from this class, so jobulatorServiceCoordinator and the other fields
   * set below must stay non-private in JobListActivity's package. No value is checked for null
   * before it is stored.
   */
  public static void injectJobulatorServiceCoordinator(JobListActivity instance,
      JobulatorServiceCoordinator jobulatorServiceCoordinator) {
    instance.jobulatorServiceCoordinator = jobulatorServiceCoordinator;
  }

  public static void injectDateService(JobListActivity instance, DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectMRefreshTokenController(JobListActivity instance,
      RefreshTokenController mRefreshTokenController) {
    instance.mRefreshTokenController = mRefreshTokenController;
  }

  public static void injectSubscriptionFactory(JobListActivity instance,
      SubscriptionFactory subscriptionFactory) {
    instance.subscriptionFactory = subscriptionFactory;
  }
}
