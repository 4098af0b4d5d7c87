package com.symezo.frontlinemobile.feature.admin.activity;

import com.symezo.common.service.AnalyticsService;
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
 * Sets every injectable field of an AbsenceDetailsActivity. This covers the fields declared on
 * BaseActivity and BaseTabBarActivity as well as the activity's own field. Each dependency comes
 * from its own Provider.
 */
public final class AbsenceDetailsActivity_MembersInjector implements MembersInjector<AbsenceDetailsActivity> {
  /**
   * Providers are kept instead of resolved objects, so nothing is built until injectMembers runs.
   * Each injection asks every provider once, and the provider's binding decides whether that gives
   * a shared or a fresh object.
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

  /**
   * The parameter order must match create() and the call in injectMembers. Each parameter has a
   * distinct Provider type, so swapping two arguments fails to compile instead of wiring the wrong
   * service.
   */
  public AbsenceDetailsActivity_MembersInjector(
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
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider) {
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
  }

  /**
   * Static factory that takes the same fourteen providers in the same order as the constructor. No
   * provider is called here; resolution is deferred to injectMembers.
   */
  public static MembersInjector<AbsenceDetailsActivity> create(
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
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider) {
    return new AbsenceDetailsActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, createAbsenceFlowManagerProvider);
  }

  @Override
  public void injectMembers(AbsenceDetailsActivity instance) {
    // Fields are filled from superclass to subclass: ten BaseActivity fields, then three
    // BaseTabBarActivity fields, then the activity's own field. If a provider's get() throws, the
    // fields after it stay unset on this instance.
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
    // The one field declared on AbsenceDetailsActivity itself; it is set after all inherited
    // fields.
    injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
  }

  /**
   * Static so it can be called without an injector instance. The value is stored exactly as
   * passed, with no null check, and replaces any earlier value. The field must stay visible to
   * this package because it is assigned directly.
   */
  public static void injectCreateAbsenceFlowManager(AbsenceDetailsActivity instance,
      AbsenceRequestService createAbsenceFlowManager) {
    instance.createAbsenceFlowManager = createAbsenceFlowManager;
  }
}
