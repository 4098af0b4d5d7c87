/*
 * Fills the injectable fields of an AbsencesActivity from nineteen providers that one injector
 * object holds. The providers come in through the constructor or the static create factory in a
 * fixed parameter order and are stored unchanged. Each injectMembers call then asks every provider
 * for a value and passes it to a field-setting method: fifteen go through
 * BaseActivity_MembersInjector, three through BottomNavActivity_MembersInjector, and the last is
 * written here by injectCreateAbsenceFlowManager. Because get is called on every injection,
 * whether two activities receive the same object depends on how each provider behaves.
 */
package com.symezo.frontlinemobile.feature.absences.activity;

import absence.create.flow.AbsenceRequestService;
import app.analytics.AnalyticsLogger;
import com.symezo.frontlinemobile.util.NetworkMonitor;
import com.symezo.frontlinemobile.service.StatusRefresher;
import app.helper.AppNavigator;
import com.symezo.frontlinemobile.service.AbsenceDependencies;
import com.symezo.frontlinemobile.token.manager.TokenManager;
import com.symezo.frontlinemobile.service.OfflineLoggingService;
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager;
import com.symezo.frontlinemobile.service.SecureDataManager;
import com.symezo.frontlinemobile.service.PreferencesStore;
import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BottomNavActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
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
 * One instance can fill any number of activities, since it keeps only providers and no
 * per-activity state.
 */
public final class AbsencesActivity_MembersInjector implements MembersInjector<AbsencesActivity> {
  /**
   * Field names follow the setter they feed, not the type they yield: this one yields an
   * AnalyticsLogger that is handed to injectAnalyticsService.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<NetworkMonitor> networkStateProviderProvider;

  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Yields an AbsenceDependencies even though it is named for a worker service; its value is
   * passed to injectWorkerService.
   */
  private final Provider<AbsenceDependencies> workerServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<TokenManager> mTokenManagerProvider;

  private final Provider<OfflineLoggingService> kibanaLoggingManagerProvider;

  private final Provider<ErrorLogManager> flLogManagerProvider;

  private final Provider<SecureDataManager> secureDataManagerProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  private final Provider<FeatureGroupManager> featureGroupManagerProvider;

  /**
   * Yields an AbsenceRequestService, which injectCreateAbsenceFlowManager stores in the activity's
   * createAbsenceFlowManager field.
   */
  private final Provider<AbsenceRequestService> createAbsenceFlowManagerProvider;

  /**
   * Only stores references and calls no get, so nothing is built until injectMembers runs. There
   * is no null check here, so a null provider shows up only later, as a NullPointerException at
   * injection time.
   */
  public AbsencesActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<NetworkMonitor> networkStateProviderProvider,
      Provider<StatusRefresher> getStatusRepositoryProvider,
      Provider<AppNavigator> getStatusHelperProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceDependencies> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<TokenManager> mTokenManagerProvider,
      Provider<OfflineLoggingService> kibanaLoggingManagerProvider,
      Provider<ErrorLogManager> flLogManagerProvider,
      Provider<SecureDataManager> secureDataManagerProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<FeatureGroupManager> featureGroupManagerProvider,
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sessionManagerServiceProvider = sessionManagerServiceProvider;
    this.networkStateProviderProvider = networkStateProviderProvider;
    this.getStatusRepositoryProvider = getStatusRepositoryProvider;
    this.getStatusHelperProvider = getStatusHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.workerServiceProvider = workerServiceProvider;
    this.absenceServiceProvider = absenceServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.mTokenManagerProvider = mTokenManagerProvider;
    this.kibanaLoggingManagerProvider = kibanaLoggingManagerProvider;
    this.flLogManagerProvider = flLogManagerProvider;
    this.secureDataManagerProvider = secureDataManagerProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.forcedUpdateServiceProvider = forcedUpdateServiceProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
    this.featureGroupManagerProvider = featureGroupManagerProvider;
    this.createAbsenceFlowManagerProvider = createAbsenceFlowManagerProvider;
  }

  /**
   * Same parameters in the same order as the constructor. All nineteen parameter types differ, so
   * passing them in the wrong order fails to compile unless some of those types are related by
   * inheritance.
   */
  public static MembersInjector<AbsencesActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<NetworkMonitor> networkStateProviderProvider,
      Provider<StatusRefresher> getStatusRepositoryProvider,
      Provider<AppNavigator> getStatusHelperProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceDependencies> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<TokenManager> mTokenManagerProvider,
      Provider<OfflineLoggingService> kibanaLoggingManagerProvider,
      Provider<ErrorLogManager> flLogManagerProvider,
      Provider<SecureDataManager> secureDataManagerProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<FeatureGroupManager> featureGroupManagerProvider,
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider) {
    return new AbsencesActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, createAbsenceFlowManagerProvider);
  }

  /**
   * Must run before the activity reads any injected field. Values are fetched and assigned one at
   * a time in the order below. If a provider throws, the fields set before it keep their values
   * and the ones after it stay unset.
   */
  @Override
  public void injectMembers(AbsencesActivity instance) {
    // Steps 1 to 15 write fields reached through BaseActivity_MembersInjector's static setters,
    // each with a freshly requested value.
    BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, userProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectNetworkStateProvider(instance, networkStateProviderProvider.get());
    BaseActivity_MembersInjector.injectGetStatusRepository(instance, getStatusRepositoryProvider.get());
    BaseActivity_MembersInjector.injectGetStatusHelper(instance, getStatusHelperProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectMTokenManager(instance, mTokenManagerProvider.get());
    BaseActivity_MembersInjector.injectKibanaLoggingManager(instance, kibanaLoggingManagerProvider.get());
    BaseActivity_MembersInjector.injectFlLogManager(instance, flLogManagerProvider.get());
    BaseActivity_MembersInjector.injectSecureDataManager(instance, secureDataManagerProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    // Steps 16 to 18 use BottomNavActivity_MembersInjector's setters for the forced-update,
    // crash-reporting and feature-group services.
    BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
    // Step 19 is the only field this class sets on its own, so it is the last one assigned.
    injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
  }

  /**
   * Static and public, so it needs no injector instance. It writes the field directly, which means
   * createAbsenceFlowManager cannot be private. Whatever value it gets, null included, is stored
   * as is.
   */
  public static void injectCreateAbsenceFlowManager(AbsencesActivity instance,
      AbsenceRequestService createAbsenceFlowManager) {
    instance.createAbsenceFlowManager = createAbsenceFlowManager;
  }
}
