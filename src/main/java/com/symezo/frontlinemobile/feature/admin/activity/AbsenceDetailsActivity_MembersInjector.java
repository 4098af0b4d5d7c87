/*
 * Supplies an AbsenceDetailsActivity with its dependencies by holding nineteen Providers and
 * copying one value from each into the activity's fields. A caller builds the injector once
 * through create or the constructor, then calls injectMembers on each activity instance. That call
 * resolves every Provider with get() and routes most values through the static setters of
 * BaseActivity_MembersInjector and BottomNavActivity_MembersInjector, so fields declared higher in
 * the activity's class chain are filled by the same code other activities use. Only the last
 * value, the AbsenceRequestService, goes to a field this activity declares itself.
 */
package com.symezo.frontlinemobile.feature.admin.activity;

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
 * The injector keeps no state besides its final Provider references, so one injector can fill any
 * number of activity instances. Each instance gets whatever its Providers hand out at that moment.
 */
public final class AbsenceDetailsActivity_MembersInjector implements MembersInjector<AbsenceDetailsActivity> {
  /**
   * Each Provider field is named after the injector method it feeds, not after the type it
   * supplies. For example, workerServiceProvider supplies an AbsenceDependencies that is passed to
   * injectWorkerService, and kibanaLoggingManagerProvider supplies an OfflineLoggingService.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<NetworkMonitor> networkStateProviderProvider;

  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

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

  private final Provider<AbsenceRequestService> createAbsenceFlowManagerProvider;

  /**
   * All nineteen parameter types are distinct, so passing the arguments in the wrong order fails
   * to compile rather than wiring a service into the wrong field. No argument is null-checked: a
   * null Provider is stored as given and only fails later, when injectMembers calls get() on it.
   */
  public AbsenceDetailsActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
    // The constructor only stores the Providers and calls get() on none of them, so no dependency
    // is created until injectMembers runs.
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
   * The static factory returns the MembersInjector interface type and forwards its arguments in
   * the same positional order the constructor declares.
   */
  public static MembersInjector<AbsenceDetailsActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
    return new AbsenceDetailsActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, createAbsenceFlowManagerProvider);
  }

  /**
   * Every call resolves all Providers again, so whether two activities share a service object
   * depends on how each Provider is scoped, not on this class. The order is base-class fields,
   * then the bottom-navigation layer, then this activity's own field.
   */
  @Override
  public void injectMembers(AbsenceDetailsActivity instance) {
    // These fifteen values fill fields handled by BaseActivity_MembersInjector. They go through
    // its public static setters, so this code relies on AbsenceDetailsActivity being accepted by
    // the parameter types of those setters.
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
    // These three values fill the fields handled by BottomNavActivity_MembersInjector, again
    // through its static setters rather than its own injectMembers.
    BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
    // This activity's own field is set last, after every inherited field already holds its value.
    injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
  }

  /**
   * The setter is public and static so other code can set this one field without building a whole
   * injector, in the same way this class calls the base injectors' setters. It writes the field
   * directly, which needs the field to be visible from this package, and it stores null as given.
   */
  public static void injectCreateAbsenceFlowManager(AbsenceDetailsActivity instance,
      AbsenceRequestService createAbsenceFlowManager) {
    instance.createAbsenceFlowManager = createAbsenceFlowManager;
  }
}
