package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.absences.create.activity.BaseCreateAbsenceActivity;
import com.symezo.frontlinemobile.feature.absences.create.activity.BaseCreateAbsenceActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity;
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager_MembersInjector;
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity;
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthActivityCheckInWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthActivityCheckInWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthMainWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthMainWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledMaintenanceWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledMaintenanceWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.settings.activity.ReleaseNotesActivity;
import com.symezo.frontlinemobile.feature.settings.activity.ReleaseNotesActivity_MembersInjector;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.insights.activity.AbstractInsightsActivity;
import com.symezo.frontlinemobile.insights.activity.AbstractInsightsActivity_MembersInjector;
import com.symezo.frontlinemobile.insights.activity.InsightsFilterActivity;
import com.symezo.frontlinemobile.insights.activity.InsightsFilterActivity_MembersInjector;
import com.symezo.frontlinemobile.search.GlobalSearchActivity;
import com.symezo.frontlinemobile.search.GlobalSearchActivity_MembersInjector;
import com.symezo.frontlinemobile.service.API.InsightsAPI;
import com.symezo.frontlinemobile.service.API.ProfessionalGrowthAPI;
import com.symezo.frontlinemobile.service.API.UserProductsAPI;
import com.symezo.frontlinemobile.service.API.utils.UpdatesAPI;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.AddressService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.EmployeeService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.InsightsService;
import com.symezo.frontlinemobile.service.InsightsService_MembersInjector;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService_MembersInjector;
import com.symezo.frontlinemobile.service.RefreshAesopTokenTimerService;
import com.symezo.frontlinemobile.service.RefreshAesopTokenTimerService_MembersInjector;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UpdatesService;
import com.symezo.frontlinemobile.service.UpdatesService_MembersInjector;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Component for MainComponent. Each field holds one Provider per dependency type, and the private
 * inject methods below copy provider values into an already-built object through the matching
 * MembersInjector helpers. Whether two targets share an instance depends on each provider's
 * scoping, not on anything in this class, because every field gets its own get() call.
 */
public final class DaggerMainComponent implements MainComponent {
  private Provider<CrashReportingService> provideCrashReportingServiceProvider;

  private Provider<WorkerService> workerServiceProvider;

  private Provider<AbsenceService> absenceServiceProvider;

  private Provider<AnalyticsService> provideAnalyticsServicesProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<SessionStorageService> provideSessionStorageServiceProvider;

  private Provider<UserProductsService> provideUserProductsServiceProvider;

  /**
   * Supplies SharedPreferencesService despite the short name. Every SharedPreferencesService
   * injection below reads from this field.
   */
  private Provider<SharedPreferencesService> provideSharedProvider;

  private Provider<SessionManagerService> provideSessionManagerServiceProvider;

  private Provider<LoggingCoordinator> loggingCoordinatorProvider;

  private Provider<FeatureGroupManager> provideFeatureGroupManagerProvider;

  /**
   * This is the provider for ForcedUpdateService, even though the field name says "Upgrade". Match
   * by type, not by name, when rewiring.
   */
  private Provider<ForcedUpdateService> forcedUpgradeServiceProvider;

  private Provider<UpdatesService> provideUpdatesServiceProvider;

  private Provider<CreateAbsenceFlowManager> provideCreateAbsenceFlowManagerProvider;

  private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;

  private Provider<UserProductsAPI> provideRetrofitForUserProductsProvider;

  private Provider<EmployeeService> provideEmployeeServiceProvider;

  private Provider<AddressService> provideAddressServiceProvider;

  private Provider<DateService> provideDateServiceProvider;

  private Provider<InsightsAPI> provideRetrofitForInsightsProvider;

  private Provider<ProfessionalGrowthAPI> provideRetrofitForProfessionalGrowthProvider;

  private Provider<UpdatesAPI> provideRetrofitForUpdatesProvider;

  private Provider<ProfessionalGrowthService> provideProfessionalGrowthServiceProvider;

  private Provider<InsightsService> provideInsightsServiceProvider;

  /**
   * Fills the three injected fields of an InsightsService that was built elsewhere and returns the
   * same object. The instance must be non-null, since each helper assigns straight onto it. Its
   * values come from provideRetrofitForInsightsProvider, so this field must be set before any
   * Insights activity is injected.
   */
  private InsightsService injectInsightsService(InsightsService instance) {
    InsightsService_MembersInjector.injectInsightsAPI(instance, provideRetrofitForInsightsProvider.get());
    InsightsService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    InsightsService_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Injects a ProfessionalGrowthService in place. Both professional-growth widget fragments
   * receive their service from provideProfessionalGrowthServiceProvider.
   */
  private ProfessionalGrowthService injectProfessionalGrowthService(
      ProfessionalGrowthService instance) {
    ProfessionalGrowthService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    ProfessionalGrowthService_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    ProfessionalGrowthService_MembersInjector.injectProfessionalGrowthAPI(instance, provideRetrofitForProfessionalGrowthProvider.get());
    ProfessionalGrowthService_MembersInjector.injectAddressService(instance, provideAddressServiceProvider.get());
    return instance;
  }

  /**
   * UpdatesService has only one injected member, the Retrofit-backed UpdatesAPI.
   */
  private UpdatesService injectUpdatesService(UpdatesService instance) {
    UpdatesService_MembersInjector.injectUpdatesAPI(instance, provideRetrofitForUpdatesProvider.get());
    return instance;
  }

  /**
   * The token timer gets both the raw UserProductsAPI and the UserProductsService wrapper, plus
   * session storage, crash reporting and shared preferences. Dropping any one of these leaves that
   * field null on the timer.
   */
  private RefreshAesopTokenTimerService injectRefreshAesopTokenTimerService(
      RefreshAesopTokenTimerService instance) {
    RefreshAesopTokenTimerService_MembersInjector.injectUserProductsAPI(instance, provideRetrofitForUserProductsProvider.get());
    RefreshAesopTokenTimerService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    RefreshAesopTokenTimerService_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    RefreshAesopTokenTimerService_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    RefreshAesopTokenTimerService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    return instance;
  }

  /**
   * For fragments, the BaseFragment members (analytics and event bus) are set before the
   * subclass's own members. This keeps the supertype-first order that injection follows for an
   * inheritance chain.
   */
  private ProfessionalGrowthMainWidgetFragment injectProfessionalGrowthMainWidgetFragment(
      ProfessionalGrowthMainWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    ProfessionalGrowthMainWidgetFragment_MembersInjector.injectProfessionalGrowthService(instance, provideProfessionalGrowthServiceProvider.get());
    return instance;
  }

  /**
   * This fragment gets the most services of the three widget fragments. The ForcedUpdateService
   * value comes from forcedUpgradeServiceProvider.
   */
  private ScheduledMaintenanceWidgetFragment injectScheduledMaintenanceWidgetFragment(
      ScheduledMaintenanceWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    ScheduledMaintenanceWidgetFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    ScheduledMaintenanceWidgetFragment_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    ScheduledMaintenanceWidgetFragment_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    ScheduledMaintenanceWidgetFragment_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  private ProfessionalGrowthActivityCheckInWidgetFragment injectProfessionalGrowthActivityCheckInWidgetFragment(
      ProfessionalGrowthActivityCheckInWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    ProfessionalGrowthActivityCheckInWidgetFragment_MembersInjector.injectProfessionalGrowthService(instance, provideProfessionalGrowthServiceProvider.get());
    ProfessionalGrowthActivityCheckInWidgetFragment_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Activity injection runs in three layers, always in this order: BaseActivity members, then
   * BaseTabBarActivity members, then the concrete class's own members. Adding a base-class
   * dependency means adding the same line to every activity method that includes that layer.
   */
  private AbstractInsightsActivity injectAbstractInsightsActivity(
      AbstractInsightsActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(instance, provideRefreshTokenControllerProvider.get());
    // Tab-bar layer. Only the activities whose methods include these three lines get a
    // ForcedUpdateService, CrashReportingService and FeatureGroupManager through this path.
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    AbstractInsightsActivity_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  /**
   * Sets only BaseActivity members and its own InsightsService, with no tab-bar members. Code in
   * this activity must not rely on the tab-bar fields being filled by this method.
   */
  private InsightsFilterActivity injectInsightsFilterActivity(InsightsFilterActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(instance, provideRefreshTokenControllerProvider.get());
    InsightsFilterActivity_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  /**
   * Sets BaseActivity members and EmployeeService only. No tab-bar members are set here.
   */
  private GlobalSearchActivity injectGlobalSearchActivity(GlobalSearchActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(instance, provideRefreshTokenControllerProvider.get());
    GlobalSearchActivity_MembersInjector.injectEmployeeService(instance, provideEmployeeServiceProvider.get());
    return instance;
  }

  /**
   * Uses all three layers. Its own layer adds only the UpdatesService.
   */
  private ReleaseNotesActivity injectReleaseNotesActivity(ReleaseNotesActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(instance, provideRefreshTokenControllerProvider.get());
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    ReleaseNotesActivity_MembersInjector.injectUpdatesService(instance, provideUpdatesServiceProvider.get());
    return instance;
  }

  /**
   * Sets BaseActivity members, then the create-absence flow manager and DateService. No tab-bar
   * members are set.
   */
  private BaseCreateAbsenceActivity injectBaseCreateAbsenceActivity(
      BaseCreateAbsenceActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(instance, provideRefreshTokenControllerProvider.get());
    // Each call to get() here is a separate request. The flow manager is the same object across
    // the create-absence screens only if its provider returns a shared instance.
    BaseCreateAbsenceActivity_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
    BaseCreateAbsenceActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Sets BaseActivity members with no tab-bar layer. CrashReportingService is injected at the
   * subclass level, because this activity does not receive it through the tab-bar layer.
   */
  private CreateAbsenceReviewActivity injectCreateAbsenceReviewActivity(
      CreateAbsenceReviewActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(instance, provideRefreshTokenControllerProvider.get());
    // Same provider as the other create-absence screens, so any state shared between screens
    // depends on that provider's scoping.
    CreateAbsenceReviewActivity_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
    CreateAbsenceReviewActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    return instance;
  }

  /**
   * Uses all three layers, then the flow manager and DateService. The flow manager lets the admin
   * list start the create-absence flow with the same kind of manager the create screens use.
   */
  private AdminAbsencesListActivity injectAdminAbsencesListActivity(
      AdminAbsencesListActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(instance, provideRefreshTokenControllerProvider.get());
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    AdminAbsencesListActivity_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
    AdminAbsencesListActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Injects a CreateAbsenceFlowManager in place and returns it. It needs session storage, the
   * absence service and the date service. The absence service comes from the same
   * absenceServiceProvider that every activity's base layer uses.
   */
  private CreateAbsenceFlowManager injectCreateAbsenceFlowManager(
      CreateAbsenceFlowManager instance) {
    CreateAbsenceFlowManager_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    CreateAbsenceFlowManager_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    CreateAbsenceFlowManager_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }
}
