/*
 * Injects an InsightsFilterActivity. injectMembers sets fifteen fields through
 * BaseActivity_MembersInjector's static setters, then the class's own insightsService field.
 * Unlike AbstractInsightsActivity_MembersInjector, it calls no BaseTabBarActivity_MembersInjector
 * setter and holds no Provider for one. The sixteen Providers come in through the constructor or
 * create, and each is read once per injectMembers call.
 */
package com.symezo.frontlinemobile.insights.activity;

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
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.InsightsService;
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

public final class InsightsFilterActivity_MembersInjector implements MembersInjector<InsightsFilterActivity> {
  /**
   * Holds an AnalyticsLogger, which is passed to
   * BaseActivity_MembersInjector.injectAnalyticsService.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  /**
   * Holds a NetworkMonitor for injectNetworkStateProvider. The two fields below hold a
   * StatusRefresher and an AppNavigator for the setters with the matching names.
   */
  private final Provider<NetworkMonitor> networkStateProviderProvider;

  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Holds AbsenceDependencies, which injectMembers hands to injectWorkerService.
   */
  private final Provider<AbsenceDependencies> workerServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  /**
   * Holds a TokenManager for injectMTokenManager.
   */
  private final Provider<TokenManager> mTokenManagerProvider;

  /**
   * Holds an OfflineLoggingService for injectKibanaLoggingManager; flLogManagerProvider below
   * holds the ErrorLogManager.
   */
  private final Provider<OfflineLoggingService> kibanaLoggingManagerProvider;

  private final Provider<ErrorLogManager> flLogManagerProvider;

  private final Provider<SecureDataManager> secureDataManagerProvider;

  /**
   * The last of the fifteen Providers that feed BaseActivity setters.
   */
  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  /**
   * The only Provider whose value is assigned directly to an InsightsFilterActivity field.
   */
  private final Provider<InsightsService> insightsServiceProvider;

  /**
   * Parameters are positional and follow the field order: fifteen base-class Providers, then
   * insightsServiceProvider. A null Provider is stored without a check and fails only at its get()
   * in injectMembers.
   */
  public InsightsFilterActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<InsightsService> insightsServiceProvider) {
    // Each Provider is stored as given; nothing is resolved until injectMembers.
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
    this.insightsServiceProvider = insightsServiceProvider;
  }

  /**
   * Forwards all sixteen Providers, unchanged and in the same order, to the constructor.
   */
  public static MembersInjector<InsightsFilterActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<InsightsService> insightsServiceProvider) {
    return new InsightsFilterActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, insightsServiceProvider);
  }

  /**
   * Each setter writes a single field, so the order only decides which Provider is asked first. If
   * a get() throws, every later field keeps its previous value.
   */
  @Override
  public void injectMembers(InsightsFilterActivity instance) {
    // The AnalyticsLogger from analyticsServiceProvider is written by
    // BaseActivity_MembersInjector.injectAnalyticsService.
    BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, userProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectNetworkStateProvider(instance, networkStateProviderProvider.get());
    // A StatusRefresher is set here, and the AppNavigator on the next line.
    BaseActivity_MembersInjector.injectGetStatusRepository(instance, getStatusRepositoryProvider.get());
    BaseActivity_MembersInjector.injectGetStatusHelper(instance, getStatusHelperProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    // The AbsenceDependencies value from workerServiceProvider is what the workerService setter
    // receives.
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectMTokenManager(instance, mTokenManagerProvider.get());
    // The OfflineLoggingService from kibanaLoggingManagerProvider goes to
    // injectKibanaLoggingManager, and the next line sets the ErrorLogManager.
    BaseActivity_MembersInjector.injectKibanaLoggingManager(instance, kibanaLoggingManagerProvider.get());
    BaseActivity_MembersInjector.injectFlLogManager(instance, flLogManagerProvider.get());
    BaseActivity_MembersInjector.injectSecureDataManager(instance, secureDataManagerProvider.get());
    // This is the last base-class setter; after it, every field this injector sets on the
    // BaseActivity side has been assigned.
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    // BaseActivity's own injectMembers is not called, so a new injected BaseActivity field needs a
    // provider and a line here as well.
    // Set last, after every inherited field.
    injectInsightsService(instance, insightsServiceProvider.get());
  }

  /**
   * Bare assignment with no null check; a second call replaces the earlier value.
   */
  public static void injectInsightsService(InsightsFilterActivity instance,
      InsightsService insightsService) {
    instance.insightsService = insightsService;
  }
}
