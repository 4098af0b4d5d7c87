package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.calendar.ContentResolverFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideGsonFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideImpersonationFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideOkHttpClientFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitAuthenticationFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitEmployeeCenterFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForAbsencesFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForConfigurationFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForFeedbackFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForInsightsFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForJobulatorFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForLoggingFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForNotificationsFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForProfessionalGrowthFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForTimeClockFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForTimeEventsFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForTimesheetsFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForUpdatesFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForUserProductsFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvidesRetrofitForDeviceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_AbsenceServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_FeedbackServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ForcedUpgradeServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_InboxNotificationServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_LoggingCoordinatorFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_LoggingServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideAddressServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideAnalyticsServicesFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideAuthenticationServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideConfigCatManagerFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideConfigServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideContentResolverFactoryFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideCrashReportingServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideCreateAbsenceFlowManagerFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideDateServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideDeviceCalendarServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideEmployeeServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideEventBusFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideFeatureGroupManagerFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideFirebaseAnalyticsFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideGoogleApiServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideHeaderIntermediaryFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideInsightsServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideJobulatorServiceCoordinatorFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideJobulatorServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideLocationActivityDelegateBridgeFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvidePermissionCheckerBridgeFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideProfessionalGrowthServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideRefreshTokenControllerFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideSessionManagerServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideSessionStorageServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideSharedFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideSubscriptionFactoryFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideSubscriptionManagerFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideSubscriptionRepositoryFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideSwitchUserTransactionFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideTimeAttendanceServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideTimeSheetServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideUpdatesServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideUserProductsServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvidesRefreshServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_WorkerServiceFactory;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.feature.impersonation.IImpersonation;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionRepository;
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionManager;
import com.symezo.frontlinemobile.helper.ConfigCatManager;
import com.symezo.frontlinemobile.location.activity.LocationActivityDelegateBridge;
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;
import com.symezo.frontlinemobile.service.API.AbsenceAPI;
import com.symezo.frontlinemobile.service.API.AuthenticationAPI;
import com.symezo.frontlinemobile.service.API.ConfigurationAPI;
import com.symezo.frontlinemobile.service.API.DeviceAPI;
import com.symezo.frontlinemobile.service.API.EmployeeCenterAPI;
import com.symezo.frontlinemobile.service.API.FeedbackAPI;
import com.symezo.frontlinemobile.service.API.InsightsAPI;
import com.symezo.frontlinemobile.service.API.JobulatorAPI;
import com.symezo.frontlinemobile.service.API.LoggingAPI;
import com.symezo.frontlinemobile.service.API.NotificationsAPI;
import com.symezo.frontlinemobile.service.API.ProfessionalGrowthAPI;
import com.symezo.frontlinemobile.service.API.TimeClockAPI;
import com.symezo.frontlinemobile.service.API.TimeEventAPI;
import com.symezo.frontlinemobile.service.API.TimeSheetsAPI;
import com.symezo.frontlinemobile.service.API.UserProductsAPI;
import com.symezo.frontlinemobile.service.API.utils.UpdatesAPI;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.AddressService;
import com.symezo.frontlinemobile.service.AuthenticationService;
import com.symezo.frontlinemobile.service.ConfigService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.DeviceCalendarService;
import com.symezo.frontlinemobile.service.EmployeeService;
import com.symezo.frontlinemobile.service.FeedbackService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.GoogleApiService;
import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.InboxNotificationService;
import com.symezo.frontlinemobile.service.InsightsService;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.LoggingService;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;
import com.symezo.frontlinemobile.service.RefreshAesopTokenTimerService;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.TimeAttendanceService;
import com.symezo.frontlinemobile.service.TimeSheetService;
import com.symezo.frontlinemobile.service.UpdatesService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Main dependency component. Its initialize method creates each provider
 * from the API and service modules.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Each field holds a DoubleCheck-wrapped provider that is assigned once in initialize. Every
   * get() on it returns the same instance for the life of this component, so a second component
   * would build its own separate set.
   */
  private Provider<CrashReportingService> provideCrashReportingServiceProvider;

  private Provider<InsightsService> provideInsightsServiceProvider;

  private Provider<SubscriptionFactory> provideSubscriptionFactoryProvider;

  private Provider<CreateAbsenceFlowManager> provideCreateAbsenceFlowManagerProvider;

  private Provider<SubscriptionRepository> provideSubscriptionRepositoryProvider;

  private Provider<ISubscriptionManager> provideSubscriptionManagerProvider;

  private Provider<AbsenceAPI> provideRetrofitForAbsencesProvider;

  private Provider<AuthenticationAPI> provideRetrofitAuthenticationProvider;

  private Provider<ConfigurationAPI> provideRetrofitForConfigurationProvider;

  private Provider<UserProductsAPI> provideRetrofitForUserProductsProvider;

  private Provider<WorkerService> workerServiceProvider;

  private Provider<AbsenceService> absenceServiceProvider;

  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  private Provider<TimeAttendanceService> provideTimeAttendanceServiceProvider;

  private Provider<RefreshAesopTokenTimerService> providesRefreshServiceProvider;

  private Provider<LoggingAPI> provideRetrofitForLoggingProvider;

  private Provider<LoggingService> loggingServiceProvider;

  private Provider<FeatureGroupManager> provideFeatureGroupManagerProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<AnalyticsService> provideAnalyticsServicesProvider;

  private Provider<LocationActivityDelegateBridge> provideLocationActivityDelegateBridgeProvider;

  private Provider<DateService> provideDateServiceProvider;

  private Provider<ProfessionalGrowthService> provideProfessionalGrowthServiceProvider;

  private Provider<ProfessionalGrowthAPI> provideRetrofitForProfessionalGrowthProvider;

  private Provider<JobulatorAPI> provideRetrofitForJobulatorProvider;

  private Provider<JobulatorService> provideJobulatorServiceProvider;

  /**
   * Only the authentication API provider receives this Gson here. The other Retrofit providers are
   * created without it.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * Every Retrofit API provider in initialize takes this provider together with the OkHttpClient
   * provider, so it has to be assigned before any of them.
   */
  private Provider<ConfigService> provideConfigServiceProvider;

  private Provider<HeaderIntermediary> provideHeaderIntermediaryProvider;

  private Provider<IImpersonation> provideImpersonationProvider;

  /**
   * Every Retrofit API provider takes this single provider. Through DoubleCheck they all share one
   * client instance, so changing how it is built affects all of them.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<FeedbackAPI> provideRetrofitForFeedbackProvider;

  private Provider<FeedbackService> feedbackServiceProvider;

  private Provider<PermissionCheckerBridge> providePermissionCheckerBridgeProvider;

  private Provider<SessionManagerService> provideSessionManagerServiceProvider;

  private Provider<LoggingCoordinator> loggingCoordinatorProvider;

  private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;

  private Provider<UpdatesAPI> provideRetrofitForUpdatesProvider;

  private Provider<UpdatesService> provideUpdatesServiceProvider;

  private Provider<DeviceAPI> providesRetrofitForDeviceProvider;

  private Provider<JobulatorServiceCoordinator> provideJobulatorServiceCoordinatorProvider;

  private Provider<ForcedUpdateService> forcedUpgradeServiceProvider;

  private Provider<ConfigCatManager> provideConfigCatManagerProvider;

  private Provider<TimeClockAPI> provideRetrofitForTimeClockProvider;

  private Provider<EmployeeCenterAPI> provideRetrofitEmployeeCenterProvider;

  private Provider<TimeSheetsAPI> provideRetrofitForTimesheetsProvider;

  private Provider<NotificationsAPI> provideRetrofitForNotificationsProvider;

  private Provider<SharedPreferencesService> provideSharedProvider;

  private Provider<InboxNotificationService> inboxNotificationServiceProvider;

  private Provider<TimeEventAPI> provideRetrofitForTimeEventsProvider;

  private Provider<SessionStorageService> provideSessionStorageServiceProvider;

  private Provider<EmployeeService> provideEmployeeServiceProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<SwitchUserTransaction> provideSwitchUserTransactionProvider;

  private Provider<InsightsAPI> provideRetrofitForInsightsProvider;

  private Provider<UserProductsService> provideUserProductsServiceProvider;

  private Provider<AddressService> provideAddressServiceProvider;

  private Provider<TimeSheetService> provideTimeSheetServiceProvider;

  private Provider<ContentResolverFactory> provideContentResolverFactoryProvider;

  private Provider<DeviceCalendarService> provideDeviceCalendarServiceProvider;

  private Provider<GoogleApiService> provideGoogleApiServiceProvider;

  /**
   * Each factory's create captures the provider fields as they are at that moment. A field must
   * therefore be assigned on an earlier line than any factory that takes it. A field that is still
   * null when it is passed would be stored as null and would only fail when the dependent object
   * is first requested. No service or API object is built here, because each module method runs on
   * the first get().
   */
  private void initialize(final APIModule aPIModule, final ServiceModule serviceModule) {
    // DoubleCheck memoizes the factory. The first get() calls the module method once under a lock,
    // and later calls return that same object. Factories that take only the module have no
    // ordering constraint, so they can be moved freely. Only the lines that pass other provider
    // fields are order-bound.
    this.provideUserProductsServiceProvider = DoubleCheck.provider(ServiceModule_ProvideUserProductsServiceFactory.create(serviceModule));
    this.provideSessionStorageServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSessionStorageServiceFactory.create(serviceModule));
    this.provideEventBusProvider = DoubleCheck.provider(ServiceModule_ProvideEventBusFactory.create(serviceModule));
    this.provideDateServiceProvider = DoubleCheck.provider(ServiceModule_ProvideDateServiceFactory.create(serviceModule));
    this.provideHeaderIntermediaryProvider = DoubleCheck.provider(ServiceModule_ProvideHeaderIntermediaryFactory.create(serviceModule));
    this.provideImpersonationProvider = DoubleCheck.provider(APIModule_ProvideImpersonationFactory.create(aPIModule));
    this.provideCrashReportingServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCrashReportingServiceFactory.create(serviceModule));
    // The client depends on the session storage, header intermediary, impersonation and crash
    // reporting providers assigned above. Moving this line above any of those would pass a null
    // provider. All Retrofit providers below take this field, so it has to stay ahead of them.
    this.provideOkHttpClientProvider = DoubleCheck.provider(APIModule_ProvideOkHttpClientFactory.create(aPIModule, provideSessionStorageServiceProvider, provideHeaderIntermediaryProvider, provideImpersonationProvider, provideCrashReportingServiceProvider));
    // This has to come before the first Retrofit provider on the next line. Every Retrofit factory
    // below also takes it.
    this.provideConfigServiceProvider = DoubleCheck.provider(ServiceModule_ProvideConfigServiceFactory.create(serviceModule));
    // Every Retrofit provider needs both the client and the config provider assigned above. Apart
    // from that, these lines can be placed anywhere after this point.
    this.provideRetrofitForAbsencesProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForAbsencesFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Gson has to be assigned before the authentication API on the next line, which is its only
    // consumer here.
    this.provideGsonProvider = DoubleCheck.provider(APIModule_ProvideGsonFactory.create(aPIModule));
    // This is the only Retrofit factory that takes Gson as well as the client and config
    // providers. Its argument order follows the factory's create signature.
    this.provideRetrofitAuthenticationProvider = DoubleCheck.provider(APIModule_ProvideRetrofitAuthenticationFactory.create(aPIModule, provideGsonProvider, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideRetrofitForConfigurationProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForConfigurationFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideRetrofitForUserProductsProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForUserProductsFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideSharedProvider = DoubleCheck.provider(ServiceModule_ProvideSharedFactory.create(serviceModule));
    this.workerServiceProvider = DoubleCheck.provider(ServiceModule_WorkerServiceFactory.create(serviceModule));
    this.absenceServiceProvider = DoubleCheck.provider(ServiceModule_AbsenceServiceFactory.create(serviceModule));
    // FirebaseAnalytics has to be assigned before the analytics service on the next line, which
    // receives this provider.
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(ServiceModule_ProvideFirebaseAnalyticsFactory.create(serviceModule));
    // This is the only service-module provider here that depends on another provider field. All
    // the others are built from the module alone.
    this.provideAnalyticsServicesProvider = DoubleCheck.provider(ServiceModule_ProvideAnalyticsServicesFactory.create(serviceModule, provideFirebaseAnalyticsProvider));
    this.provideSessionManagerServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSessionManagerServiceFactory.create(serviceModule));
    this.loggingCoordinatorProvider = DoubleCheck.provider(ServiceModule_LoggingCoordinatorFactory.create(serviceModule));
    this.provideRefreshTokenControllerProvider = DoubleCheck.provider(ServiceModule_ProvideRefreshTokenControllerFactory.create(serviceModule));
    this.forcedUpgradeServiceProvider = DoubleCheck.provider(ServiceModule_ForcedUpgradeServiceFactory.create(serviceModule));
    this.provideSwitchUserTransactionProvider = DoubleCheck.provider(ServiceModule_ProvideSwitchUserTransactionFactory.create(serviceModule));
    this.provideSubscriptionFactoryProvider = DoubleCheck.provider(ServiceModule_ProvideSubscriptionFactoryFactory.create(serviceModule));
    this.provideConfigCatManagerProvider = DoubleCheck.provider(ServiceModule_ProvideConfigCatManagerFactory.create(serviceModule));
    this.provideAuthenticationServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAuthenticationServiceFactory.create(serviceModule));
    this.provideTimeAttendanceServiceProvider = DoubleCheck.provider(ServiceModule_ProvideTimeAttendanceServiceFactory.create(serviceModule));
    this.providesRefreshServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesRefreshServiceFactory.create(serviceModule));
    this.loggingServiceProvider = DoubleCheck.provider(ServiceModule_LoggingServiceFactory.create(serviceModule));
    this.provideFeatureGroupManagerProvider = DoubleCheck.provider(ServiceModule_ProvideFeatureGroupManagerFactory.create(serviceModule));
    this.provideCreateAbsenceFlowManagerProvider = DoubleCheck.provider(ServiceModule_ProvideCreateAbsenceFlowManagerFactory.create(serviceModule));
    this.provideLocationActivityDelegateBridgeProvider = DoubleCheck.provider(ServiceModule_ProvideLocationActivityDelegateBridgeFactory.create(serviceModule));
    this.provideProfessionalGrowthServiceProvider = DoubleCheck.provider(ServiceModule_ProvideProfessionalGrowthServiceFactory.create(serviceModule));
    this.provideInsightsServiceProvider = DoubleCheck.provider(ServiceModule_ProvideInsightsServiceFactory.create(serviceModule));
    this.provideJobulatorServiceProvider = DoubleCheck.provider(ServiceModule_ProvideJobulatorServiceFactory.create(serviceModule));
    // The feedback and logging APIs only need the client and config providers, which are already
    // set. Their position among the service providers has no other constraint.
    this.provideRetrofitForFeedbackProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForFeedbackFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideRetrofitForLoggingProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForLoggingFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.feedbackServiceProvider = DoubleCheck.provider(ServiceModule_FeedbackServiceFactory.create(serviceModule));
    this.providePermissionCheckerBridgeProvider = DoubleCheck.provider(ServiceModule_ProvidePermissionCheckerBridgeFactory.create(serviceModule));
    this.provideRetrofitForNotificationsProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForNotificationsFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideRetrofitEmployeeCenterProvider = DoubleCheck.provider(APIModule_ProvideRetrofitEmployeeCenterFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideEmployeeServiceProvider = DoubleCheck.provider(ServiceModule_ProvideEmployeeServiceFactory.create(serviceModule));
    this.provideTimeSheetServiceProvider = DoubleCheck.provider(ServiceModule_ProvideTimeSheetServiceFactory.create(serviceModule));
    this.provideRetrofitForTimeClockProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForTimeClockFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideGoogleApiServiceProvider = DoubleCheck.provider(ServiceModule_ProvideGoogleApiServiceFactory.create(serviceModule));
    this.provideRetrofitForTimesheetsProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForTimesheetsFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideRetrofitForTimeEventsProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForTimeEventsFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideRetrofitForJobulatorProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForJobulatorFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.providesRetrofitForDeviceProvider = DoubleCheck.provider(APIModule_ProvidesRetrofitForDeviceFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideJobulatorServiceCoordinatorProvider = DoubleCheck.provider(ServiceModule_ProvideJobulatorServiceCoordinatorFactory.create(serviceModule));
    this.provideDeviceCalendarServiceProvider = DoubleCheck.provider(ServiceModule_ProvideDeviceCalendarServiceFactory.create(serviceModule));
    this.provideContentResolverFactoryProvider = DoubleCheck.provider(ServiceModule_ProvideContentResolverFactoryFactory.create(serviceModule));
    this.inboxNotificationServiceProvider = DoubleCheck.provider(ServiceModule_InboxNotificationServiceFactory.create(serviceModule));
    this.provideUpdatesServiceProvider = DoubleCheck.provider(ServiceModule_ProvideUpdatesServiceFactory.create(serviceModule));
    this.provideRetrofitForUpdatesProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForUpdatesFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideRetrofitForProfessionalGrowthProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForProfessionalGrowthFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideAddressServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAddressServiceFactory.create(serviceModule));
    this.provideRetrofitForInsightsProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForInsightsFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideSubscriptionRepositoryProvider = DoubleCheck.provider(ServiceModule_ProvideSubscriptionRepositoryFactory.create(serviceModule));
    this.provideSubscriptionManagerProvider = DoubleCheck.provider(ServiceModule_ProvideSubscriptionManagerFactory.create(serviceModule));
  }

}
