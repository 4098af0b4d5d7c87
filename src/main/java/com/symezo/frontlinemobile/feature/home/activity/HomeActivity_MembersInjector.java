/*
 * Fills the injectable fields of an existing HomeActivity from twenty-five javax.inject providers.
 * The constructor, or the static create factory, only stores the providers. Nothing is resolved
 * until injectMembers, which calls get() on each provider and hands the value to a setter. The
 * first fifteen go through BaseActivity_MembersInjector, the next three through
 * BaseTabBarActivity_MembersInjector, and the last seven through static methods here that assign
 * HomeActivity's own fields. Each static setter can also be called alone to set one field.
 */
package com.symezo.frontlinemobile.feature.home.activity;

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
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.helper.ConfigCatManager;
import app.location.gps.LocationPermissionHelper;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.InsightsService;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;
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
 * Implements Dagger's MembersInjector, whose one method receives an activity that already exists.
 * This class never constructs a HomeActivity; it only writes fields on the instance passed in.
 */
public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  /**
   * Provider field names match the setter each provider feeds rather than the provider's type. For
   * example, this AnalyticsLogger provider is handed to injectAnalyticsService.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<NetworkMonitor> networkStateProviderProvider;

  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies AbsenceDependencies values, which injectMembers passes to injectWorkerService.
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
   * The three providers from here on feed BaseTabBarActivity's setters. The seven after them feed
   * HomeActivity's own fields.
   */
  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;
  private final Provider<CrashReportingService> crashReportingServiceProvider;
  private final Provider<FeatureGroupManager> featureGroupManagerProvider;
  private final Provider<LocationPermissionHelper> locationActivityDelegateBridgeProvider;
  private final Provider<ProfessionalGrowthService> professionalGrowthServiceProvider;
  private final Provider<InsightsService> insightsServiceProvider;
  private final Provider<DateService> dateServiceProvider;
  private final Provider<JobulatorService> jobulatorServiceProvider;
  private final Provider<SubscriptionFactory> subscriptionFactoryProvider;
  private final Provider<ConfigCatManager> configCatManagerProvider;

  /**
   * Stores the providers without calling any of them, so building the injector creates none of the
   * services. Every parameter has a different type argument, so passing two providers in swapped
   * order fails to compile rather than wiring the wrong object.
   */
  public HomeActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<LocationPermissionHelper> locationActivityDelegateBridgeProvider,
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider,
      Provider<InsightsService> insightsServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider,
      Provider<ConfigCatManager> configCatManagerProvider) {
    // There is no null check here. A null provider is stored as is and only fails with a
    // NullPointerException when injectMembers calls get() on it.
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
    this.locationActivityDelegateBridgeProvider = locationActivityDelegateBridgeProvider;
    this.professionalGrowthServiceProvider = professionalGrowthServiceProvider;
    this.insightsServiceProvider = insightsServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.jobulatorServiceProvider = jobulatorServiceProvider;
    this.subscriptionFactoryProvider = subscriptionFactoryProvider;
    this.configCatManagerProvider = configCatManagerProvider;
  }

  /**
   * Static factory that adds nothing beyond the constructor. It passes the same twenty-five
   * providers in the same order and returns the result behind the MembersInjector interface.
   */
  public static MembersInjector<HomeActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<LocationPermissionHelper> locationActivityDelegateBridgeProvider,
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider,
      Provider<InsightsService> insightsServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider,
      Provider<ConfigCatManager> configCatManagerProvider) {
    return new HomeActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, locationActivityDelegateBridgeProvider, professionalGrowthServiceProvider, insightsServiceProvider, dateServiceProvider, jobulatorServiceProvider, subscriptionFactoryProvider, configCatManagerProvider);
  }

  /**
   * Every get() happens here, once per provider per call, in the order written. Calling
   * injectMembers again on the same or another activity calls every get() again. Whether that
   * yields a fresh object or a shared one depends on how each provider is bound.
   */
  @Override
  public void injectMembers(HomeActivity instance) {
    // Fields inherited from BaseActivity are handled first, through that class's static setters.
    // They are therefore assigned before any tab-bar or HomeActivity field.
    BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, userProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectNetworkStateProvider(instance, networkStateProviderProvider.get());
    BaseActivity_MembersInjector.injectGetStatusRepository(instance, getStatusRepositoryProvider.get());
    BaseActivity_MembersInjector.injectGetStatusHelper(instance, getStatusHelperProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    // If any get() or setter throws, injection stops at that point. Fields assigned earlier keep
    // their values, and those after it are left as they were.
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectMTokenManager(instance, mTokenManagerProvider.get());
    BaseActivity_MembersInjector.injectKibanaLoggingManager(instance, kibanaLoggingManagerProvider.get());
    BaseActivity_MembersInjector.injectFlLogManager(instance, flLogManagerProvider.get());
    BaseActivity_MembersInjector.injectSecureDataManager(instance, secureDataManagerProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
      // Next come the three fields that BaseTabBarActivity_MembersInjector handles, again through
      // its static setters.
      BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
      BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
      BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
      // The last seven assignments use this class's own static setters, which write HomeActivity's
      // fields directly.
      injectLocationActivityDelegateBridge(instance, locationActivityDelegateBridgeProvider.get());
      injectProfessionalGrowthService(instance, professionalGrowthServiceProvider.get());
      injectInsightsService(instance, insightsServiceProvider.get());
      injectDateService(instance, dateServiceProvider.get());
      injectJobulatorService(instance, jobulatorServiceProvider.get());
      injectSubscriptionFactory(instance, subscriptionFactoryProvider.get());
      injectConfigCatManager(instance, configCatManagerProvider.get());
  }

  /**
   * Plain field assignment with no check, so a null value is stored as null. Because the write
   * happens from this class, the field cannot be private in HomeActivity.
   */
  public static void injectLocationActivityDelegateBridge(HomeActivity instance,
      LocationPermissionHelper locationActivityDelegateBridge) {
    instance.locationActivityDelegateBridge = locationActivityDelegateBridge;
  }

  /**
   * Same direct write as the other setters. Calling it alone replaces only
   * professionalGrowthService and leaves every other field untouched.
   */
  public static void injectProfessionalGrowthService(HomeActivity instance,
      ProfessionalGrowthService professionalGrowthService) {
    instance.professionalGrowthService = professionalGrowthService;
  }

  /**
   * Writes insightsService directly; calling it again simply overwrites the previous value.
   */
  public static void injectInsightsService(HomeActivity instance, InsightsService insightsService) {
    instance.insightsService = insightsService;
  }

  /**
   * Writes dateService directly; injectMembers calls it fourth from last, after the growth and
   * insights services.
   */
  public static void injectDateService(HomeActivity instance, DateService dateService) {
    instance.dateService = dateService;
  }

  /**
   * Writes jobulatorService directly with whatever value is passed, null included.
   */
  public static void injectJobulatorService(HomeActivity instance,
      JobulatorService jobulatorService) {
    instance.jobulatorService = jobulatorService;
  }

  /**
   * Writes subscriptionFactory directly. It is the second-to-last field set by injectMembers.
   */
  public static void injectSubscriptionFactory(HomeActivity instance,
      SubscriptionFactory subscriptionFactory) {
    instance.subscriptionFactory = subscriptionFactory;
  }

  /**
   * Writes configCatManager directly. It is the last assignment in injectMembers, so after it
   * returns, all twenty-five values have been handed over.
   */
  public static void injectConfigCatManager(HomeActivity instance,
      ConfigCatManager configCatManager) {
    instance.configCatManager = configCatManager;
  }
}
