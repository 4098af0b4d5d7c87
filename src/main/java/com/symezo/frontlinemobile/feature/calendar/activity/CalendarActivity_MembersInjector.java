/*
 * Dagger members injector that fills the injectable fields of a CalendarActivity from twenty-two
 * providers handed in at construction. The constructor and the static create factory only store
 * the providers. Nothing is resolved until injectMembers runs, which calls get() on each provider
 * and writes each result into the activity. Most values go through the static setters of
 * BaseActivity_MembersInjector and BottomNavActivity_MembersInjector; the last four go through
 * this class's own static inject methods. The activity's fields stay unset until injectMembers has
 * been called on it.
 */
package com.symezo.frontlinemobile.feature.calendar.activity;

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
import com.symezo.frontlinemobile.activity.BottomNavActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;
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
 * Holds one Provider per injected value. Because the providers are final, one injector always
 * draws from the same set. Whether each get() yields a new or a shared object depends on how that
 * provider is bound.
 */
public final class CalendarActivity_MembersInjector implements MembersInjector<CalendarActivity> {
  /**
   * Each provider is named after the inject method it feeds, not the type it supplies. This one
   * gives an AnalyticsLogger to injectAnalyticsService; workerServiceProvider gives an
   * AbsenceDependencies to injectWorkerService, and dateServiceProvider gives a DateTimeUtils to
   * injectDateService.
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

  private final Provider<ProfessionalGrowthService> professionalGrowthServiceProvider;

  /**
   * Written with its fully qualified name because JobulatorServiceHolder is not among the imports;
   * this is the type injectJobulatorServiceCoordinator stores.
   */
  private final Provider<com.symezo.frontlinemobile.service.JobulatorServiceHolder> jobulatorServiceCoordinatorProvider;

  private final Provider<JobulatorService> jobulatorServiceProvider;

  /**
   * Also fully qualified: app.analytics.DateTimeUtils, not the imported DateService, is what ends
   * up in the activity's dateService field.
   */
  private final Provider<app.analytics.DateTimeUtils> dateServiceProvider;

  /**
   * Only stores the providers, without calling any of them, so building the injector resolves no
   * dependencies. Every parameter has a distinct Provider type, so passing arguments in the wrong
   * order fails to compile instead of silently swapping fields.
   */
  public CalendarActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider,
      Provider<com.symezo.frontlinemobile.service.JobulatorServiceHolder> jobulatorServiceCoordinatorProvider,
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<app.analytics.DateTimeUtils> dateServiceProvider) {
    // No null check is made here. A null provider only surfaces as a NullPointerException later,
    // when injectMembers calls get() on it.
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
    this.professionalGrowthServiceProvider = professionalGrowthServiceProvider;
    this.jobulatorServiceCoordinatorProvider = jobulatorServiceCoordinatorProvider;
    this.jobulatorServiceProvider = jobulatorServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Forwards its twenty-two arguments unchanged and in the same order to the constructor. It
   * returns the MembersInjector interface, so callers rely only on injectMembers.
   */
  public static MembersInjector<CalendarActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider,
      Provider<com.symezo.frontlinemobile.service.JobulatorServiceHolder> jobulatorServiceCoordinatorProvider,
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<app.analytics.DateTimeUtils> dateServiceProvider) {
    return new CalendarActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, professionalGrowthServiceProvider, jobulatorServiceCoordinatorProvider, jobulatorServiceProvider, dateServiceProvider);
  }

  /**
   * Resolves every provider anew on each call. Injecting the same activity twice therefore makes
   * another twenty-two get() calls and overwrites the values already in its fields.
   */
  @Override
  public void injectMembers(CalendarActivity instance) {
    // The fifteen calls from here through the SharedPreferencesService line use
    // BaseActivity_MembersInjector's static setters, each with a freshly obtained value. If any
    // provider throws, injection stops part-way and every later field stays unset.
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
    // These ten fields belong to BaseActivity and are set through its injector.
    // These three fields belong to BaseTabBarActivity.
    BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    // Together with the ForcedUpdateService call just above, these make three calls that go
    // through BottomNavActivity_MembersInjector.
    BottomNavActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
    // The final four values are written by the static setters of this class, which assign
    // CalendarActivity fields directly.
    injectProfessionalGrowthService(instance, professionalGrowthServiceProvider.get());
    injectJobulatorServiceCoordinator(instance, jobulatorServiceCoordinatorProvider.get());
    injectJobulatorService(instance, jobulatorServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Because it is public and static, it can set this one field without a full injector. The plain
   * assignment needs the field to be non-private and reachable from this package, so making it
   * private breaks compilation here.
   */
  public static void injectProfessionalGrowthService(CalendarActivity instance,
      ProfessionalGrowthService professionalGrowthService) {
    instance.professionalGrowthService = professionalGrowthService;
  }

  /**
   * Stores a JobulatorServiceHolder in the jobulatorServiceCoordinator field. A null argument is
   * stored as is.
   */
  public static void injectJobulatorServiceCoordinator(CalendarActivity instance,
      com.symezo.frontlinemobile.service.JobulatorServiceHolder jobulatorServiceCoordinator) {
    instance.jobulatorServiceCoordinator = jobulatorServiceCoordinator;
  }

  /**
   * The same direct assignment for the jobulatorService field, with no null check. A provider that
   * returns null leaves the field null.
   */
  public static void injectJobulatorService(CalendarActivity instance,
      JobulatorService jobulatorService) {
    instance.jobulatorService = jobulatorService;
  }

  /**
   * Stores the DateTimeUtils instance in the activity's dateService field. This is the last field
   * that injectMembers sets.
   */
  public static void injectDateService(CalendarActivity instance, app.analytics.DateTimeUtils dateService) {
    instance.dateService = dateService;
  }
}
