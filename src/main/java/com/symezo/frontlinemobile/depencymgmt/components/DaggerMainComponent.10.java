package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.FLApplication_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.absences.AbsenceContainerFragmentHelper;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory_MembersInjector;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionRepository;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionRepository_MembersInjector;
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionManager;
import com.symezo.frontlinemobile.feature.premium.ui.JobFilterItemFragment;
import com.symezo.frontlinemobile.feature.premium.ui.JobFilterItemFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.premium.ui.JobFiltersMainFragment;
import com.symezo.frontlinemobile.feature.premium.ui.JobFiltersMainFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobFiltersViewModel;
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobListViewModel;
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobListViewModel_MembersInjector;
import com.symezo.frontlinemobile.feature.premium.viewmodel.SettingsViewModel;
import com.symezo.frontlinemobile.feature.premium.viewmodel.SubscriptionBaseViewModel_MembersInjector;
import com.symezo.frontlinemobile.feature.premium.viewmodel.SubscriptionDetailsViewModel;
import com.symezo.frontlinemobile.feature.premium.viewmodel.SubscriptionPurchaseViewModel;
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsActivity;
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsActivity_MembersInjector;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.helper.ConfigCatManager;
import com.symezo.frontlinemobile.helper.ConfigCatManager_MembersInjector;
import com.symezo.frontlinemobile.insights.activity.AbsenceFillRatesFragment;
import com.symezo.frontlinemobile.insights.activity.AbsenceFillRatesFragment_MembersInjector;
import com.symezo.frontlinemobile.insights.activity.AbstractInsightsActivity_MembersInjector;
import com.symezo.frontlinemobile.insights.activity.InsightsLandingPageActivity;
import com.symezo.frontlinemobile.insights.activity.MetricsByMonthActivity;
import com.symezo.frontlinemobile.insights.activity.MetricsByMonthActivity_MembersInjector;
import com.symezo.frontlinemobile.insights.fragment.AbsencesByReasonInsightsWidgetFragment;
import com.symezo.frontlinemobile.insights.fragment.AbsencesByReasonInsightsWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.insights.fragment.AbstractInsightsWidgetFragment;
import com.symezo.frontlinemobile.insights.fragment.AbstractInsightsWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.insights.fragment.ApplicantByReferralSourceInsightsWidgetFragment;
import com.symezo.frontlinemobile.insights.fragment.ApplicantByReferralSourceInsightsWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.location.activity.LocationActivityDelegate;
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.AddressService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.DeviceCalendarService;
import com.symezo.frontlinemobile.service.FLFirebaseMessagingService;
import com.symezo.frontlinemobile.service.FLFirebaseMessagingService_MembersInjector;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.GoogleApiService;
import com.symezo.frontlinemobile.service.InsightsService;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.LoggingService;
import com.symezo.frontlinemobile.service.PushTokenMaintenanceService;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController_MembersInjector;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds one Provider per dependency type. Each private inject method fills the injectable fields
 * of an instance it is handed and returns that same instance, never a copy.
 */
public final class DaggerMainComponent implements MainComponent {
  private Provider<AbsenceService> absenceServiceProvider;
  private Provider<ForcedUpdateService> forcedUpgradeServiceProvider;
  private Provider<LoggingCoordinator> loggingCoordinatorProvider;
  private Provider<LoggingService> loggingServiceProvider;
  private Provider<AnalyticsService> provideAnalyticsServicesProvider;
  private Provider<ConfigCatManager> provideConfigCatManagerProvider;
  private Provider<CrashReportingService> provideCrashReportingServiceProvider;
  private Provider<DateService> provideDateServiceProvider;
  private Provider<EventBus> provideEventBusProvider;
  private Provider<FeatureGroupManager> provideFeatureGroupManagerProvider;
  private Provider<InsightsService> provideInsightsServiceProvider;
  private Provider<JobulatorServiceCoordinator> provideJobulatorServiceCoordinatorProvider;
  private Provider<JobulatorService> provideJobulatorServiceProvider;
  private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;
  private Provider<SessionManagerService> provideSessionManagerServiceProvider;
  private Provider<SessionStorageService> provideSessionStorageServiceProvider;
  private Provider<SharedPreferencesService> provideSharedProvider;
  private Provider<SubscriptionFactory> provideSubscriptionFactoryProvider;
  private Provider<ISubscriptionManager> provideSubscriptionManagerProvider;
  private Provider<SubscriptionRepository> provideSubscriptionRepositoryProvider;
  private Provider<UserProductsService> provideUserProductsServiceProvider;
  private Provider<WorkerService> workerServiceProvider;

  private MetricsByMonthActivity injectMetricsByMonthActivity(
      MetricsByMonthActivity instance) {
    // Fields are set in superclass-first order: BaseActivity, then BaseTabBarActivity, then the
    // concrete activity. Each field gets its own get() call. Whether two fields, or two
    // activities, share one object depends on how the provider is bound, not on this method.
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
    // Only this step is specific to MetricsByMonthActivity. Everything above it is identical to
    // the InsightsLandingPageActivity method.
    MetricsByMonthActivity_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  private AbsenceFillRatesFragment injectAbsenceFillRatesFragment(
      AbsenceFillRatesFragment instance) {
    // Insight fragments get the two BaseFragment members first, then their own. This one receives
    // no DateService, unlike the widget fragments below.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbsenceFillRatesFragment_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  private AbsencesByReasonInsightsWidgetFragment injectAbsencesByReasonInsightsWidgetFragment(
      AbsencesByReasonInsightsWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbsencesByReasonInsightsWidgetFragment_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  /**
   * Same base members as the other insight fragments, plus InsightsService and DateService from
   * the abstract widget fragment's injector.
   */
  private AbstractInsightsWidgetFragment injectAbstractInsightsWidgetFragment(
      AbstractInsightsWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbstractInsightsWidgetFragment_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    AbstractInsightsWidgetFragment_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Sets InsightsService and DateService through its own injector rather than through
   * AbstractInsightsWidgetFragment's. The resulting field set matches the abstract widget
   * fragment.
   */
  private ApplicantByReferralSourceInsightsWidgetFragment injectApplicantByReferralSourceInsightsWidgetFragment(
      ApplicantByReferralSourceInsightsWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    ApplicantByReferralSourceInsightsWidgetFragment_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    ApplicantByReferralSourceInsightsWidgetFragment_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  private InsightsLandingPageActivity injectInsightsLandingPageActivity(
      InsightsLandingPageActivity instance) {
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
    // Here InsightsService is set through the AbstractInsightsActivity injector, while
    // MetricsByMonthActivity sets it through its own injector.
    AbstractInsightsActivity_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  /**
   * Gets the BaseActivity members but none of the BaseTabBarActivity ones. CrashReportingService
   * therefore comes through the DiagnosticsActivity injector instead.
   */
  private DiagnosticsActivity injectDiagnosticsActivity(DiagnosticsActivity instance) {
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
    DiagnosticsActivity_MembersInjector.injectLoggingService(instance, loggingServiceProvider.get());
    DiagnosticsActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    return instance;
  }

  /**
   * The application gets none of the BaseActivity members, only these four services.
   */
  private FLApplication injectFLApplication(FLApplication instance) {
    FLApplication_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    FLApplication_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    FLApplication_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    FLApplication_MembersInjector.injectConfigCatManager(instance, provideConfigCatManagerProvider.get());
    return instance;
  }

  private FLFirebaseMessagingService injectFLFirebaseMessagingService(
      FLFirebaseMessagingService instance) {
    FLFirebaseMessagingService_MembersInjector.injectJobulatorService(instance, provideJobulatorServiceProvider.get());
    FLFirebaseMessagingService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    FLFirebaseMessagingService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    return instance;
  }

  /**
   * View models receive the two SubscriptionBaseViewModel members first. This one then adds shared
   * preferences and the JobulatorServiceCoordinator.
   */
  private JobListViewModel injectJobListViewModel(JobListViewModel instance) {
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    JobListViewModel_MembersInjector.injectSharedPref(instance, provideSharedProvider.get());
    JobListViewModel_MembersInjector.injectJobulatorServiceCoordinator(instance, provideJobulatorServiceCoordinatorProvider.get());
    return instance;
  }

  /**
   * Gets only the SubscriptionBaseViewModel members. The three methods below it have the same
   * body.
   */
  private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  private JobFiltersViewModel injectJobFiltersViewModel(JobFiltersViewModel instance) {
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  private SubscriptionDetailsViewModel injectSubscriptionDetailsViewModel(
      SubscriptionDetailsViewModel instance) {
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  private SubscriptionPurchaseViewModel injectSubscriptionPurchaseViewModel(
      SubscriptionPurchaseViewModel instance) {
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  /**
   * Receives only a SubscriptionFactory. The factory's own members are set separately, in
   * injectSubscriptionFactory.
   */
  private SubscriptionRepository injectSubscriptionRepository(SubscriptionRepository instance) {
    SubscriptionRepository_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  /**
   * Wires the ISubscriptionManager and SessionStorageService into the factory. The factory itself
   * is handed to the application, the repository and every subscription view model.
   */
  private SubscriptionFactory injectSubscriptionFactory(SubscriptionFactory instance) {
    SubscriptionFactory_MembersInjector.injectISubscriptionManager(instance, provideSubscriptionManagerProvider.get());
    SubscriptionFactory_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    return instance;
  }

  /**
   * Needs six services, including ForcedUpdateService and LoggingCoordinator, which are also
   * injected into activities.
   */
  private ConfigCatManager injectConfigCatManager(ConfigCatManager instance) {
    ConfigCatManager_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    ConfigCatManager_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    ConfigCatManager_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    ConfigCatManager_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    ConfigCatManager_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    ConfigCatManager_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    return instance;
  }

  /**
   * Sets the session storage and session manager on a RefreshTokenController instance. Activities
   * receive theirs from provideRefreshTokenControllerProvider, not from this method.
   */
  private RefreshTokenController injectRefreshTokenController(RefreshTokenController instance) {
    RefreshTokenController_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    RefreshTokenController_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    return instance;
  }

  /**
   * This fragment gets only the EventBus, and none of the BaseFragment members.
   */
  private JobFilterItemFragment injectJobFilterItemFragment(JobFilterItemFragment instance) {
    JobFilterItemFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * This fragment gets only the SessionStorageService.
   */
  private JobFiltersMainFragment injectJobFiltersMainFragment(JobFiltersMainFragment instance) {
    JobFiltersMainFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    return instance;
  }

  // The following types have no injectable members, so there is nothing to inject.
  @Override
  public void inject(DateService service) {
  }

  @Override
  public void inject(AbsenceContainerFragmentHelper helper) {
  }

  @Override
  public void inject(ISubscriptionManager manager) {
  }

  @Override
  public void inject(LocationActivityDelegate delegate) {
  }

  @Override
  public void inject(PermissionCheckerBridge bridge) {
  }

  @Override
  public void inject(AddressService service) {
  }

  @Override
  public void inject(DeviceCalendarService service) {
  }

  @Override
  public void inject(GoogleApiService service) {
  }

  @Override
  public void inject(PushTokenMaintenanceService service) {
  }

  /**
   * Collects the two modules before building. It has no public constructor, so only this class
   * creates instances.
   */
  public static final class Builder {
    private APIModule aPIModule;

    private ServiceModule serviceModule;

    private Builder() {
    }

    public Builder aPIModule(APIModule aPIModule) {
      // checkNotNull throws NullPointerException on null, so a module cannot be cleared by passing
      // null. Calling this again replaces the module set earlier.
      this.aPIModule = Preconditions.checkNotNull(aPIModule);
      return this;
    }

    public Builder serviceModule(ServiceModule serviceModule) {
      // Same null rule as aPIModule. Setting the module is the only way past the requirement check
      // in build().
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Only the ServiceModule is mandatory. A missing APIModule is replaced by a new default
     * instance. A missing ServiceModule makes checkBuilderRequirement throw IllegalStateException
     * naming ServiceModule, so no component is built.
     */
    public MainComponent build() {
      if (aPIModule == null) {
        this.aPIModule = new APIModule();
      }
      Preconditions.checkBuilderRequirement(serviceModule, ServiceModule.class);
      return new DaggerMainComponent(aPIModule, serviceModule);
    }
  }
}
