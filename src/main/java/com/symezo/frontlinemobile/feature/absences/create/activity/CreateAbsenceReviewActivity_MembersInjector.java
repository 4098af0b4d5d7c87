/*
 * Fills the injected fields of a CreateAbsenceReviewActivity from seventeen providers. The
 * constructor, or the static create that calls it, stores one provider per dependency, and
 * injectMembers later calls get on each one and writes the result into the activity. Fifteen
 * values go through the static helpers of BaseActivity_MembersInjector for the fields the activity
 * inherits; the remaining two, an AbsenceRequestService and a CrashReportingService, go through
 * this class's own static helpers, which assign createAbsenceFlowManager and crashReportingService
 * directly. Those helpers need no injector object, so they can be called on their own, as this
 * class does with the shared helpers.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity;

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
import absence.create.flow.AbsenceRequestService;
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

public final class CreateAbsenceReviewActivity_MembersInjector implements MembersInjector<CreateAbsenceReviewActivity> {
  /**
   * Each field keeps a provider, not a value, so nothing is fetched until injectMembers runs and a
   * fresh get happens on every run. Whether two runs see the same object depends on how the
   * provider behind it is scoped.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<NetworkMonitor> networkStateProviderProvider;

  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  /**
   * Supplies an AppNavigator, which injectMembers passes to injectGetStatusHelper.
   */
  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies an AbsenceDependencies value, which injectMembers passes to injectWorkerService.
   */
  private final Provider<AbsenceDependencies> workerServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<TokenManager> mTokenManagerProvider;

  /**
   * Supplies an OfflineLoggingService, which injectMembers passes to injectKibanaLoggingManager.
   */
  private final Provider<OfflineLoggingService> kibanaLoggingManagerProvider;

  private final Provider<ErrorLogManager> flLogManagerProvider;

  private final Provider<SecureDataManager> secureDataManagerProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  /**
   * Supplies an AbsenceRequestService, stored in the activity's createAbsenceFlowManager field.
   */
  private final Provider<AbsenceRequestService> createAbsenceFlowManagerProvider;

  /**
   * Supplies the CrashReportingService for the field declared on CreateAbsenceReviewActivity
   * itself.
   */
  private final Provider<CrashReportingService> crashReportingServiceProvider;

  /**
   * Stores each provider unchanged; no provider is asked for a value here, so building the
   * injector creates none of the dependencies.
   */
  public CreateAbsenceReviewActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider,
      Provider<CrashReportingService> crashReportingServiceProvider) {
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
    this.createAbsenceFlowManagerProvider = createAbsenceFlowManagerProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
  }

  /**
   * Static factory taking the same seventeen providers in the same order as the constructor and
   * returning the result as a MembersInjector. The order fixes which field each provider fills, so
   * callers must keep it.
   */
  public static MembersInjector<CreateAbsenceReviewActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<AbsenceRequestService> createAbsenceFlowManagerProvider,
      Provider<CrashReportingService> crashReportingServiceProvider) {
    return new CreateAbsenceReviewActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, createAbsenceFlowManagerProvider, crashReportingServiceProvider);
  }

  /**
   * Every value is fetched at call time, inherited fields first and the two fields declared on
   * CreateAbsenceReviewActivity last. If a provider throws from get, injection stops there and
   * every field after it stays unset.
   */
  @Override
  public void injectMembers(CreateAbsenceReviewActivity instance) {
    // Each line reads one provider and hands the value to the matching
    // BaseActivity_MembersInjector helper, which sets the inherited field.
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
    // These two run only after all fifteen inherited fields are in place.
    injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
  }

  /**
   * Writes the field directly, so createAbsenceFlowManager must be visible from this package
   * rather than private. It receives an AbsenceRequestService, stored as given with no null check;
   * a later call replaces any earlier value.
   */
  public static void injectCreateAbsenceFlowManager(CreateAbsenceReviewActivity instance,
      AbsenceRequestService createAbsenceFlowManager) {
    instance.createAbsenceFlowManager = createAbsenceFlowManager;
  }

  /**
   * Same direct write for crashReportingService, also with no null check; each call overwrites the
   * field.
   */
  public static void injectCrashReportingService(CreateAbsenceReviewActivity instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }
}
