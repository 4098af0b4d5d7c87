/*
 * Fills the dependency fields of a ReleaseNotesActivity through Dagger's MembersInjector
 * interface. The constructor or the static create factory stores nineteen javax.inject providers,
 * and injectMembers later calls get once on each in a fixed sequence. Fifteen values go to
 * BaseActivity_MembersInjector's static setters, three to those of
 * BottomNavActivity_MembersInjector, and the last to this class's injectUpdatesService. The
 * injector keeps only final providers and no per-activity state, so one instance can inject any
 * number of activities.
 */
package com.symezo.frontlinemobile.feature.settings.activity;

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
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UpdatesService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ReleaseNotesActivity_MembersInjector implements MembersInjector<ReleaseNotesActivity> {
  /**
   * Names here follow the setter each value feeds, not the provided type: this provider returns an
   * AnalyticsLogger, which goes to injectAnalyticsService.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<NetworkMonitor> networkStateProviderProvider;

  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Returns an AbsenceDependencies value, which injectMembers passes to
   * BaseActivity_MembersInjector.injectWorkerService.
   */
  private final Provider<AbsenceDependencies> workerServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<TokenManager> mTokenManagerProvider;

  private final Provider<OfflineLoggingService> kibanaLoggingManagerProvider;

  private final Provider<ErrorLogManager> flLogManagerProvider;

  private final Provider<SecureDataManager> secureDataManagerProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

    /**
     * This provider and the next two feed the setters of BottomNavActivity_MembersInjector.
     * Passing a ReleaseNotesActivity to those setters compiles only while their parameter type
     * accepts this activity.
     */
    private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

    private final Provider<CrashReportingService> crashReportingServiceProvider;

    private final Provider<FeatureGroupManager> featureGroupManagerProvider;

    /**
     * This is the only provider used by this class's own setter, injectUpdatesService.
     */
    private final Provider<UpdatesService> updatesServiceProvider;

    /**
     * The parameters are positional and all nineteen have distinct types, so swapping two
     * arguments at a call site is a compile error. No argument is null-checked, and a null
     * provider fails only when injectMembers calls get on it.
     */
    public ReleaseNotesActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<UpdatesService> updatesServiceProvider) {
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
        this.updatesServiceProvider = updatesServiceProvider;
    }

    /**
     * Takes the same arguments in the same order as the constructor and only builds the injector.
     * Nothing is resolved yet, so a provider whose get throws only fails once injectMembers runs.
     */
    public static MembersInjector<ReleaseNotesActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<UpdatesService> updatesServiceProvider) {
        return new ReleaseNotesActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, updatesServiceProvider);
    }

    /**
     * Each call makes nineteen get calls, one per provider, so injecting two activities asks every
     * provider twice; whether the results are shared objects depends on each provider. If a get
     * throws partway, the members already assigned stay set and the later ones are left untouched.
     */
    @Override
    public void injectMembers(ReleaseNotesActivity instance) {
    // Base-class members are set first. BaseActivity_MembersInjector is in another package, so its
    // setters must stay public and static for these calls to compile.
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
        // Next come the three members handled by BottomNavActivity_MembersInjector, after all
        // fifteen base ones, keeping the same base-first sequence.
        BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
        BottomNavActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
        BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
        // Last comes the one member set by this class's own setter.
        injectUpdatesService(instance, updatesServiceProvider.get());
    }

    /**
     * This setter is public and static, so other code can set updatesService on a
     * ReleaseNotesActivity without building the whole injector, the same way this class reuses the
     * base setters.
     */
    public static void injectUpdatesService(ReleaseNotesActivity instance,
        UpdatesService updatesService) {
        // This is a direct assignment with no null check. It needs the updatesService field to be
        // visible from this package, and calling it again replaces whatever injectMembers stored.
        instance.updatesService = updatesService;
    }
}
