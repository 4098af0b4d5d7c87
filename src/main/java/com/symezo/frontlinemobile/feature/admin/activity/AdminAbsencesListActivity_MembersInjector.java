package com.symezo.frontlinemobile.feature.admin.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import absence.create.flow.AbsenceRequestService;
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
 * Sets every injectable field of an AdminAbsencesListActivity from fifteen providers. These are
 * the thirteen fields inherited through BaseActivity and BaseTabBarActivity, plus
 * createAbsenceFlowManager and dateService declared on the activity.
 */
public final class AdminAbsencesListActivity_MembersInjector implements MembersInjector<AdminAbsencesListActivity> {
  /**
   * Only providers are held, so building this injector resolves nothing. Each injectMembers call
   * performs one get() per provider, and the binding decides whether instances are shared.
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

  private final Provider<AbsenceRequestService> createAbsenceFlowManagerProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * Argument order must match create() and the injection order below. The types are all distinct,
   * so a reordering mistake is caught at compile time.
   */
  public AdminAbsencesListActivity_MembersInjector(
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
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider,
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
    this.createAbsenceFlowManagerProvider = createAbsenceFlowManagerProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Static factory with the same fifteen providers in constructor order. Adding a dependency means
   * extending the constructor, this method and injectMembers together.
   */
  public static MembersInjector<AdminAbsencesListActivity> create(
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
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider,
      Provider<DateService> dateServiceProvider) {
    return new AdminAbsencesListActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, createAbsenceFlowManagerProvider, dateServiceProvider);
  }

  @Override
  public void injectMembers(AdminAbsencesListActivity instance) {
    // Inherited fields go in first: ten for BaseActivity, then three for BaseTabBarActivity. A
    // provider that throws leaves every later field, including the activity's own, unassigned.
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
    // The activity's own fields, filled only after all base class fields exist.
    injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
    // dateService is set last; nothing on this instance is assigned after it.
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Static so it can be called without an injector instance. It overwrites the field with whatever
   * is given, null included, and relies on the field not being private.
   */
  public static void injectCreateAbsenceFlowManager(AdminAbsencesListActivity instance,
      AbsenceRequestService createAbsenceFlowManager) {
    instance.createAbsenceFlowManager = createAbsenceFlowManager;
  }

  /**
   * Same contract as injectCreateAbsenceFlowManager: a direct assignment with no validation.
   */
  public static void injectDateService(AdminAbsencesListActivity instance,
      DateService dateService) {
    instance.dateService = dateService;
  }
}
