/*
 * Fills the dependency fields of a JobListActivity through Dagger's MembersInjector contract. The
 * static create factory builds the injector, whose constructor only stores twenty-two javax.inject
 * Providers. Each injectMembers call fetches one value from every provider and writes it into the
 * activity. Fifteen values go through BaseActivity_MembersInjector, three through
 * BaseTabBarActivity_MembersInjector and four through the static setters at the end of this class.
 * Apart from the providers the injector keeps no state, so one injector can fill many activities,
 * one call each.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity;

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
 * The first eighteen providers match those of JobDetailActivity_MembersInjector in type, name and
 * order. Only the last four, which feed JobListActivity's own fields, differ.
 */
public final class JobListActivity_MembersInjector implements MembersInjector<JobListActivity> {
  /**
   * Named for the setter it feeds, injectAnalyticsService, while the value it supplies is an
   * AnalyticsLogger. In the same way, getStatusHelperProvider supplies an AppNavigator.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<NetworkMonitor> networkStateProviderProvider;

  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies AbsenceDependencies to the field behind injectWorkerService.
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
   * The four providers from here down feed fields declared on JobListActivity itself.
   */
  private final Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * Supplies the RefreshTokenController for JobListActivity's mRefreshTokenController field. It is
   * a different type from the TokenManager that mTokenManagerProvider supplies.
   */
  private final Provider<RefreshTokenController> mRefreshTokenControllerProvider;

  /**
   * Fetched last in injectMembers, so it is the first field left unset whenever any earlier get()
   * throws.
   */
  private final Provider<SubscriptionFactory> subscriptionFactoryProvider;

  /**
   * Keeps the twenty-two providers as given and calls none of them. A null provider is stored too
   * and fails with a NullPointerException only when injectMembers reaches it.
   */
  public JobListActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider,
      Provider<DateService> dateServiceProvider,
      Provider<RefreshTokenController> mRefreshTokenControllerProvider,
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
    this.jobulatorServiceCoordinatorProvider = jobulatorServiceCoordinatorProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.mRefreshTokenControllerProvider = mRefreshTokenControllerProvider;
    this.subscriptionFactoryProvider = subscriptionFactoryProvider;
  }

  /**
   * Forwards to the constructor in parameter order. All twenty-two Provider types differ, so a
   * reordered argument list is rejected at compile time instead of being wired to the wrong field.
   */
  public static MembersInjector<JobListActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider,
      Provider<DateService> dateServiceProvider,
      Provider<RefreshTokenController> mRefreshTokenControllerProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider) {
    return new JobListActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, jobulatorServiceCoordinatorProvider, dateServiceProvider, mRefreshTokenControllerProvider, subscriptionFactoryProvider);
  }

  /**
   * Each call asks every provider again and overwrites whatever the activity's fields held before.
   * Injecting the same activity twice therefore replaces all twenty-two fields.
   */
  @Override
  public void injectMembers(JobListActivity instance) {
    // Java evaluates the get() argument before the setter runs. The injector hands the fetched
    // object on without keeping a reference to it.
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
    // Fields are set from the top of the hierarchy down: BaseActivity, then BaseTabBarActivity,
    // then JobListActivity. Each provider is asked exactly once per call. An exception from any
    // get() leaves the fields after it unset.
    // This fills the BaseActivity copy of the token controller. The JobListActivity copy is filled
    // further down from its own provider.
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
    // For example, if featureGroupManagerProvider.get() throws, seventeen fields are set. The five
    // after it, including all four of JobListActivity's own, are not.
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
    // The four setters below write the activity's fields directly from this package, so those
    // fields must not be private or this class stops compiling.
    injectJobulatorServiceCoordinator(instance, jobulatorServiceCoordinatorProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    // Only this setter fills JobListActivity's mRefreshTokenController. The TokenManager written
    // earlier in this method is a separate field of a different type.
    injectMRefreshTokenController(instance, mRefreshTokenControllerProvider.get());
    injectSubscriptionFactory(instance, subscriptionFactoryProvider.get());
  }

  /**
   * Takes a JobListActivity, so it writes only that activity's field, unlike the same-named setter
   * in JobDetailActivity_MembersInjector, which takes a JobDetailActivity.
   */
  public static void injectJobulatorServiceCoordinator(JobListActivity instance,
      JobulatorServiceCoordinator jobulatorServiceCoordinator) {
    instance.jobulatorServiceCoordinator = jobulatorServiceCoordinator;
  }

  /**
   * A direct assignment with no null check and no copy, so a later call replaces the value. Being
   * static, it needs only the activity and the value, not an injector.
   */
  public static void injectDateService(JobListActivity instance, DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectMRefreshTokenController(JobListActivity instance,
      RefreshTokenController mRefreshTokenController) {
    instance.mRefreshTokenController = mRefreshTokenController;
  }

  /**
   * Stores the SubscriptionFactory as given. A null from its provider lands in the field
   * unchanged.
   */
  public static void injectSubscriptionFactory(JobListActivity instance,
      SubscriptionFactory subscriptionFactory) {
    instance.subscriptionFactory = subscriptionFactory;
  }
}
