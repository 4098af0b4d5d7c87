package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.FeatureGroupManager_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity;
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesWidgetFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesWidgetFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity;
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.impersonation.IImpersonation;
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity;
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.feature.premium.ui.JobFilterItemFragment;
import com.symezo.frontlinemobile.feature.premium.ui.JobFiltersMainFragment;
import com.symezo.frontlinemobile.feature.premium.viewmodel.SubscriptionPurchaseViewModel;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.helper.ConfigCatManager;
import com.symezo.frontlinemobile.location.activity.LocationActivityDelegateBridge;
import com.symezo.frontlinemobile.service.API.AbsenceAPI;
import com.symezo.frontlinemobile.service.API.AuthenticationAPI;
import com.symezo.frontlinemobile.service.API.ConfigurationAPI;
import com.symezo.frontlinemobile.service.API.FeedbackAPI;
import com.symezo.frontlinemobile.service.API.LoggingAPI;
import com.symezo.frontlinemobile.service.API.UserProductsAPI;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.AbsenceService_MembersInjector;
import com.symezo.frontlinemobile.service.AuthenticationService;
import com.symezo.frontlinemobile.service.AuthenticationService_MembersInjector;
import com.symezo.frontlinemobile.service.ConfigService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.FeedbackService;
import com.symezo.frontlinemobile.service.FeedbackService_MembersInjector;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.InsightsService;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.LoggingCoordinator_MembersInjector;
import com.symezo.frontlinemobile.service.LoggingService;
import com.symezo.frontlinemobile.service.LoggingService_MembersInjector;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;
import com.symezo.frontlinemobile.service.RefreshAesopTokenTimerService;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionManagerService_MembersInjector;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.TimeAttendanceService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.UserProductsService_MembersInjector;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.service.WorkerService_MembersInjector;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Fills the fields of objects that were created elsewhere, such as activities, fragments and
 * services. Each inject method takes an existing instance, sets its dependencies from the
 * providers below, and returns that same instance. Nothing is constructed here except what the
 * providers hand back.
 */
public final class DaggerMainComponent implements MainComponent {

    /**
     * Every dependency is reached through a Provider, and each is fetched with get() at the moment
     * of injection. Whether two calls return the same object depends on the provider itself. This
     * class never keeps a result in a local and reuses it.
     */
    private Provider<SubscriptionFactory> provideSubscriptionFactoryProvider;

    /**
     * Many types here receive the bus from this provider: services, activities and fragments.
     * Events posted by one reach subscribers in another only if every get() returns the same bus.
     */
    private Provider<EventBus> provideEventBusProvider;
    private Provider<IImpersonation> provideImpersonationProvider;

    private Provider<DateService> provideDateServiceProvider;

    private Provider<HeaderIntermediary> provideHeaderIntermediaryProvider;

    private Provider<SharedPreferencesService> provideSharedProvider;
    private Provider<ForcedUpdateService> forcedUpgradeServiceProvider;
    private Provider<ProfessionalGrowthService> provideProfessionalGrowthServiceProvider;
    private Provider<InsightsService> provideInsightsServiceProvider;
    private Provider<AuthenticationService> provideAuthenticationServiceProvider;
    private Provider<LoggingService> loggingServiceProvider;

    private Provider<LoggingCoordinator> loggingCoordinatorProvider;
    private Provider<CrashReportingService> provideCrashReportingServiceProvider;
    private Provider<JobulatorService> provideJobulatorServiceProvider;
    /**
     * Session storage is the dependency shared most widely. Nearly every service, activity and
     * fragment below asks this provider for it, so a change to how it is provided reaches almost
     * the whole graph.
     */
    private Provider<SessionStorageService> provideSessionStorageServiceProvider;
    private Provider<AnalyticsService> provideAnalyticsServicesProvider;
    private Provider<TimeAttendanceService> provideTimeAttendanceServiceProvider;
    private Provider<LoggingAPI> provideRetrofitForLoggingProvider;
    private Provider<LocationActivityDelegateBridge> provideLocationActivityDelegateBridgeProvider;
    private Provider<RefreshAesopTokenTimerService> providesRefreshServiceProvider;
    private Provider<ConfigCatManager> provideConfigCatManagerProvider;
    private Provider<FeatureGroupManager> provideFeatureGroupManagerProvider;
    private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;

    private Provider<ConfigService> provideConfigServiceProvider;
    private Provider<UserProductsService> provideUserProductsServiceProvider;
    private Provider<AbsenceService> absenceServiceProvider;
    private Provider<ConfigurationAPI> provideRetrofitForConfigurationProvider;
    private Provider<UserProductsAPI> provideRetrofitForUserProductsProvider;
    private Provider<AbsenceAPI> provideRetrofitForAbsencesProvider;
    private Provider<SessionManagerService> provideSessionManagerServiceProvider;
    private Provider<SwitchUserTransaction> provideSwitchUserTransactionProvider;
    private Provider<AuthenticationAPI> provideRetrofitAuthenticationProvider;
    private Provider<CreateAbsenceFlowManager> provideCreateAbsenceFlowManagerProvider;
    private Provider<FeedbackAPI> provideRetrofitForFeedbackProvider;
    private Provider<WorkerService> workerServiceProvider;

    /**
     * The public inject overrides only forward to a private helper of matching name. Keep each
     * pair in step when a type gains or loses dependencies.
     */
    @Override
    public void inject(SubscriptionFactory subscriptionFactory) {
        injectSubscriptionFactory(subscriptionFactory);
    }

    @Override
    public void inject(SubscriptionPurchaseViewModel subscriptionPurchaseViewModel) {
        injectSubscriptionPurchaseViewModel(subscriptionPurchaseViewModel);
    }

    @Override
    public void inject(ConfigCatManager configCatManager) {
        injectConfigCatManager(configCatManager);
    }

    @Override
    public void inject(RefreshTokenController refreshTokenController) {
        injectRefreshTokenController(refreshTokenController);
    }

    @Override
    public void inject(JobFilterItemFragment jobFilterItemFragment) {
        injectJobFilterItemFragment(jobFilterItemFragment);
    }

    @Override
    public void inject(JobFiltersMainFragment jobFiltersMainFragment) {
        injectJobFiltersMainFragment(jobFiltersMainFragment);
    }

    /**
     * Fields are set one call at a time in a fixed order. If one provider throws, the fields set
     * before it stay filled and those after it stay unset.
     */
    private AbsenceService injectAbsenceService(AbsenceService instance) {
        AbsenceService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        AbsenceService_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        AbsenceService_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        AbsenceService_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        // AbsenceService and WorkerService both take their API from this same provider. Changing
        // how absence calls are built affects both.
        AbsenceService_MembersInjector.injectAbsenceAPI(instance, provideRetrofitForAbsencesProvider.get());
        return instance;
    }

    /**
     * The authentication service gets its API client, config and session storage from the same
     * providers that LoginActivity and the session manager use.
     */
    private AuthenticationService injectAuthenticationService(AuthenticationService instance) {
        AuthenticationService_MembersInjector.injectAuthenticationAPI(instance, provideRetrofitAuthenticationProvider.get());
        AuthenticationService_MembersInjector.injectConfigService(instance, provideConfigServiceProvider.get());
        AuthenticationService_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        return instance;
    }

    /**
     * WorkerService needs only the absence API. Its other collaborators, if any, are not supplied
     * here.
     */
    private WorkerService injectWorkerService(WorkerService instance) {
        WorkerService_MembersInjector.injectAbsenceAPI(instance, provideRetrofitForAbsencesProvider.get());
        return instance;
    }

    /**
     * The user products service has the widest set of inputs among the services. Its instance is
     * passed on, through the same provider, to absence, feature group, session, feedback and
     * logging code.
     */
    private UserProductsService injectUserProductsService(UserProductsService instance) {
        UserProductsService_MembersInjector.injectConfigurationAPI(instance, provideRetrofitForConfigurationProvider.get());
        UserProductsService_MembersInjector.injectUserProductsAPI(instance, provideRetrofitForUserProductsProvider.get());
        UserProductsService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
        UserProductsService_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        UserProductsService_MembersInjector.injectHeaderIntermediary(instance, provideHeaderIntermediaryProvider.get());
        UserProductsService_MembersInjector.injectImpersonation(instance, provideImpersonationProvider.get());
        UserProductsService_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        UserProductsService_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        UserProductsService_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        return instance;
    }

    /**
     * The base activity's fields are filled first, then those declared by LoginActivity. The same
     * ten base-activity calls open the absences and home activity helpers, so a field added to the
     * base type must be added to each of them.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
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
        // From here on the fields belong to the login screen itself. Each one is fetched fresh
        // from its provider, with nothing carried over from the base-activity block above.
        LoginActivity_MembersInjector.injectConfigService(instance, provideConfigServiceProvider.get());
        LoginActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        LoginActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        LoginActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        LoginActivity_MembersInjector.injectSwitchUserTransaction(instance, provideSwitchUserTransactionProvider.get());
        LoginActivity_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
        LoginActivity_MembersInjector.injectConfigCatManager(instance, provideConfigCatManagerProvider.get());
        return instance;
    }

    private FeatureGroupManager injectFeatureGroupManager(FeatureGroupManager instance) {
        FeatureGroupManager_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        FeatureGroupManager_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        return instance;
    }

    /**
     * The session manager pulls in authentication, user products, time and attendance, the refresh
     * timer and logging. Obtaining it through a provider starts all of those only when get() is
     * called.
     */
    private SessionManagerService injectSessionManagerService(SessionManagerService instance) {
        SessionManagerService_MembersInjector.injectAuthenticationService(instance, provideAuthenticationServiceProvider.get());
        SessionManagerService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        SessionManagerService_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        SessionManagerService_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        SessionManagerService_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
        SessionManagerService_MembersInjector.injectTimeAttendanceService(instance, provideTimeAttendanceServiceProvider.get());
        SessionManagerService_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        SessionManagerService_MembersInjector.injectRefreshAesopTokenTimerService(instance, providesRefreshServiceProvider.get());
        SessionManagerService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
        // LoggingService itself receives user products and session storage. Because all of these
        // are fetched through providers, this service's logging service is obtained through the
        // same provider that LoggingCoordinator uses.
        SessionManagerService_MembersInjector.injectLoggingService(instance, loggingServiceProvider.get());
        return instance;
    }

    /**
     * Injection runs in three layers, from the most general type down. First come the
     * base-activity fields, then the tab-bar activity's forced update, crash reporting and feature
     * groups, and last the absences screen's own flow manager.
     */
    private AbsencesActivity injectAbsencesActivity(AbsencesActivity instance) {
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
        // The tab-bar activities, absences and home, take the feature group manager from this
        // provider. LoginActivity does not take it.
        BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
        AbsencesActivity_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
        return instance;
    }

    /**
     * A base fragment gets only analytics and the event bus. Each widget fragment adds its own
     * absence-related fields after those two.
     */
    private AbsencesWidgetFragment injectAbsencesWidgetFragment(AbsencesWidgetFragment instance) {
        BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
        BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        AbsencesWidgetFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
        // This widget, the approved absences widget and the absences activity all ask the same
        // provider for the create-absence flow manager. They share one flow only if that provider
        // returns one instance.
        AbsencesWidgetFragment_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
        return instance;
    }

    private LeaveBalancesWidgetFragment injectLeaveBalancesWidgetFragment(LeaveBalancesWidgetFragment instance) {
        BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
        BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        LeaveBalancesWidgetFragment_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
        LeaveBalancesWidgetFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        LeaveBalancesWidgetFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
        return instance;
    }

    /**
     * The home activity has the longest injection list. After the two base layers it adds
     * location, growth, insights, dates, jobs, subscriptions and feature flags.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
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
        HomeActivity_MembersInjector.injectLocationActivityDelegateBridge(instance, provideLocationActivityDelegateBridgeProvider.get());
        HomeActivity_MembersInjector.injectProfessionalGrowthService(instance, provideProfessionalGrowthServiceProvider.get());
        HomeActivity_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
        HomeActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        HomeActivity_MembersInjector.injectJobulatorService(instance, provideJobulatorServiceProvider.get());
        // Both the login and home screens take the subscription factory and the ConfigCat manager.
        // SubscriptionFactory and ConfigCatManager also have their own inject entries in this
        // component.
        HomeActivity_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
        HomeActivity_MembersInjector.injectConfigCatManager(instance, provideConfigCatManagerProvider.get());
        return instance;
    }

    private ApprovedAbsencesWidgetFragment injectApprovedAbsencesWidgetFragment(ApprovedAbsencesWidgetFragment instance) {
        BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
        BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        ApprovedAbsencesWidgetFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
        ApprovedAbsencesWidgetFragment_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
        ApprovedAbsencesWidgetFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        ApprovedAbsencesWidgetFragment_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
        return instance;
    }

    /**
     * Feedback needs only its API client and the user products service.
     */
    private FeedbackService injectFeedbackService(FeedbackService instance) {
        FeedbackService_MembersInjector.injectFeedbackAPI(instance, provideRetrofitForFeedbackProvider.get());
        FeedbackService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        return instance;
    }

    /**
     * Logging depends on user products, session storage and shared preferences, as well as its
     * API. Any of those that log through this service will reach it only through a provider, never
     * directly here.
     */
    private LoggingService injectLoggingService(LoggingService instance) {
        LoggingService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        LoggingService_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        LoggingService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
        LoggingService_MembersInjector.injectLoggingAPI(instance, provideRetrofitForLoggingProvider.get());
        return instance;
    }

    /**
     * The coordinator receives the logging service from the same provider the session manager
     * uses. Both hold one logger only if that provider returns a shared instance.
     */
    private LoggingCoordinator injectLoggingCoordinator(LoggingCoordinator instance) {
        LoggingCoordinator_MembersInjector.injectLoggingService(instance, loggingServiceProvider.get());
        LoggingCoordinator_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        LoggingCoordinator_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        return instance;
    }
}
