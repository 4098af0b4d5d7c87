package com.symezo.frontlinemobile.feature.calendar.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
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
 * Fills the injected fields of a CalendarActivity. Fields declared on BaseActivity and
 * BaseTabBarActivity are set through those classes' injectors. Only the four fields declared on
 * CalendarActivity itself are assigned here.
 */
public final class CalendarActivity_MembersInjector implements MembersInjector<CalendarActivity> {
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

  private final Provider<ProfessionalGrowthService> professionalGrowthServiceProvider;

  private final Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider;

  private final Provider<JobulatorService> jobulatorServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * All seventeen providers are positional. Every parameter has a distinct type, so swapping two
   * arguments fails to compile rather than wiring the wrong service.
   */
  public CalendarActivity_MembersInjector(Provider<WorkerService> workerServiceProvider,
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
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider,
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider,
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<DateService> dateServiceProvider) {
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
    this.professionalGrowthServiceProvider = professionalGrowthServiceProvider;
    this.jobulatorServiceCoordinatorProvider = jobulatorServiceCoordinatorProvider;
    this.jobulatorServiceProvider = jobulatorServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Static factory taking the same providers in the same order as the constructor. It returns the
   * interface type, so callers depend only on MembersInjector.
   */
  public static MembersInjector<CalendarActivity> create(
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
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider,
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider,
      Provider<JobulatorService> jobulatorServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new CalendarActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, professionalGrowthServiceProvider, jobulatorServiceCoordinatorProvider, jobulatorServiceProvider, dateServiceProvider);
  }

  /**
   * Superclass fields are filled before this class's own fields. Each provider's get() runs once
   * per call, so whether two activities share an instance is decided by the provider's scoping,
   * not here.
   */
  @Override
  public void injectMembers(CalendarActivity instance) {
    // These ten fields belong to BaseActivity and are set through its injector.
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
    // These three fields belong to BaseTabBarActivity.
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
    // Remaining fields are declared on CalendarActivity itself.
    injectProfessionalGrowthService(instance, professionalGrowthServiceProvider.get());
    injectJobulatorServiceCoordinator(instance, jobulatorServiceCoordinatorProvider.get());
    injectJobulatorService(instance, jobulatorServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Public and static so the same assignment can be reused without an injector instance. It writes
   * the field directly, so the field must not be private and this class must stay in
   * CalendarActivity's package. No null check is made; whatever the provider returned is stored.
   */
  public static void injectProfessionalGrowthService(CalendarActivity instance,
      ProfessionalGrowthService professionalGrowthService) {
    instance.professionalGrowthService = professionalGrowthService;
  }

  public static void injectJobulatorServiceCoordinator(CalendarActivity instance,
      JobulatorServiceCoordinator jobulatorServiceCoordinator) {
    instance.jobulatorServiceCoordinator = jobulatorServiceCoordinator;
  }

  public static void injectJobulatorService(CalendarActivity instance,
      JobulatorService jobulatorService) {
    instance.jobulatorService = jobulatorService;
  }

  public static void injectDateService(CalendarActivity instance, DateService dateService) {
    instance.dateService = dateService;
  }
}
