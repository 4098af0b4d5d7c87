/*
 * Fills the dependency fields of a SettingsActivity through Dagger's MembersInjector interface.
 * The constructor or the static create factory stores twenty-two javax.inject providers, and
 * injectMembers calls get once on each in a fixed sequence. Fifteen values go to
 * BaseActivity_MembersInjector's static setters, three to BottomNavActivity_MembersInjector's, and
 * then four to this class's own setters. Two providers share the type CrashReportingService: the
 * first feeds the BottomNavActivity-level setter, and the second, crashReportingServiceProvider2,
 * feeds this class's injectCrashReportingService. The injector holds only final providers, so one
 * instance can serve many activities.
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
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.JobulatorService;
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

public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  /**
   * Names follow the setter each value feeds, not the provided type: this provider returns an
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
     */
    private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

    /**
     * Feeds BottomNavActivity_MembersInjector.injectCrashReportingService. It is a separate
     * provider from crashReportingServiceProvider2 below, even though both have the same type.
     */
    private final Provider<CrashReportingService> crashReportingServiceProvider;

    private final Provider<FeatureGroupManager> featureGroupManagerProvider;

    /**
     * The four providers from here on feed this class's own setters.
     */
    private final Provider<JobulatorService> jobulatorServiceProvider;

    private final Provider<PermissionCheckerBridge> permissionCheckerBridgeProvider;

    /**
     * This provider has the same type as crashReportingServiceProvider, but it goes to this
     * class's injectCrashReportingService, the next-to-last step of injectMembers.
     */
    private final Provider<CrashReportingService> crashReportingServiceProvider2;

    private final Provider<SubscriptionFactory> subscriptionFactoryProvider;

    /**
     * The parameters are positional. All types are distinct except the two
     * Provider<CrashReportingService> arguments at positions seventeen and twenty-one, which the
     * compiler cannot tell apart, so swapping them at a call site compiles and exchanges which
     * provider feeds which setter. No argument is null-checked, and a null provider fails only
     * when injectMembers calls get on it.
     */
    public SettingsActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<PermissionCheckerBridge> permissionCheckerBridgeProvider,
      Provider<CrashReportingService> crashReportingServiceProvider2,
      Provider<SubscriptionFactory> subscriptionFactoryProvider) {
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
        this.jobulatorServiceProvider = jobulatorServiceProvider;
        this.permissionCheckerBridgeProvider = permissionCheckerBridgeProvider;
        this.crashReportingServiceProvider2 = crashReportingServiceProvider2;
        this.subscriptionFactoryProvider = subscriptionFactoryProvider;
    }

    /**
     * Passes its twenty-two arguments straight to the constructor in the same order, so the same
     * care about the two CrashReportingService providers applies here. No provider is queried yet.
     */
    public static MembersInjector<SettingsActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<PermissionCheckerBridge> permissionCheckerBridgeProvider,
      Provider<CrashReportingService> crashReportingServiceProvider2,
      Provider<SubscriptionFactory> subscriptionFactoryProvider) {
        return new SettingsActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, jobulatorServiceProvider, permissionCheckerBridgeProvider, crashReportingServiceProvider2, subscriptionFactoryProvider);
    }

    /**
     * Each call makes twenty-two get calls, one per provider, including both CrashReportingService
     * providers. If those providers return new objects, the activity receives two different ones.
     * If a get throws, earlier members stay set and later ones are never assigned.
     */
    @Override
    public void injectMembers(SettingsActivity instance) {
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
        // Next come the three BottomNavActivity-level members, after all fifteen base ones.
        BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
        // This step uses the first CrashReportingService provider. The own-class step further down
        // also writes a member named crashReportingService.
        BottomNavActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
        BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
        // The four members handled by this class's own setters follow, in the order their
        // providers were declared.
        injectJobulatorService(instance, jobulatorServiceProvider.get());
        injectPermissionCheckerBridge(instance, permissionCheckerBridgeProvider.get());
        // This runs after the BottomNavActivity step above. If both setters reach the same field,
        // the value from crashReportingServiceProvider2 is the one that remains.
        injectCrashReportingService(instance, crashReportingServiceProvider2.get());
        injectSubscriptionFactory(instance, subscriptionFactoryProvider.get());
    }

    /**
     * This setter and the three after it are public and static, so other code can set one member
     * without building the injector. Each is a direct assignment with no null check, so its target
     * field must be visible from this package.
     */
    public static void injectJobulatorService(SettingsActivity instance,
        JobulatorService jobulatorService) {
        instance.jobulatorService = jobulatorService;
    }

    public static void injectPermissionCheckerBridge(SettingsActivity instance,
        PermissionCheckerBridge permissionCheckerBridge) {
        // Calling this after injectMembers replaces the injected PermissionCheckerBridge.
        instance.permissionCheckerBridge = permissionCheckerBridge;
    }

    public static void injectCrashReportingService(SettingsActivity instance,
        CrashReportingService crashReportingService) {
        // Assigns through a SettingsActivity reference, so Java writes to whichever
        // crashReportingService field that type resolves to: one declared in SettingsActivity if
        // there is one, otherwise the inherited field.
        instance.crashReportingService = crashReportingService;
    }

    public static void injectSubscriptionFactory(SettingsActivity instance,
        SubscriptionFactory subscriptionFactory) {
        // This is called last in injectMembers, and calling it again later replaces the injected
        // SubscriptionFactory.
        instance.subscriptionFactory = subscriptionFactory;
    }
}
