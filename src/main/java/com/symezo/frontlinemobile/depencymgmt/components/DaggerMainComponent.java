package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.calendar.ContentResolverFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule;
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

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;

/**
 * Implements MainComponent by holding one javax.inject.Provider per dependency it can hand out.
 * Each provider produces its value only when get() is called, so holding a field costs nothing
 * until something asks for that type. The class is final and its constructor private, so the
 * builder is the only way to obtain an instance.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * No provider field has an initializer, so each starts out null and gets its value during
   * initialize. The fields are not final, which keeps that assignment legal outside the
   * constructor body. Code that reads a provider before initialize has finished would see null.
   */
  private Provider<AbsenceService> absenceServiceProvider;

  private Provider<FeedbackService> feedbackServiceProvider;

  private Provider<ForcedUpdateService> forcedUpgradeServiceProvider;

  private Provider<InboxNotificationService> inboxNotificationServiceProvider;

  private Provider<LoggingCoordinator> loggingCoordinatorProvider;

  private Provider<LoggingService> loggingServiceProvider;

  private Provider<AddressService> provideAddressServiceProvider;

  private Provider<AnalyticsService> provideAnalyticsServicesProvider;

  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  private Provider<ConfigCatManager> provideConfigCatManagerProvider;

  private Provider<ConfigService> provideConfigServiceProvider;

  private Provider<ContentResolverFactory> provideContentResolverFactoryProvider;

  private Provider<CrashReportingService> provideCrashReportingServiceProvider;

  private Provider<CreateAbsenceFlowManager> provideCreateAbsenceFlowManagerProvider;

  private Provider<DateService> provideDateServiceProvider;

  private Provider<DeviceCalendarService> provideDeviceCalendarServiceProvider;

  private Provider<EmployeeService> provideEmployeeServiceProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<FeatureGroupManager> provideFeatureGroupManagerProvider;

  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  private Provider<GoogleApiService> provideGoogleApiServiceProvider;

  private Provider<Gson> provideGsonProvider;

  private Provider<HeaderIntermediary> provideHeaderIntermediaryProvider;

  private Provider<IImpersonation> provideImpersonationProvider;

  private Provider<InsightsService> provideInsightsServiceProvider;

  private Provider<JobulatorServiceCoordinator> provideJobulatorServiceCoordinatorProvider;

  private Provider<JobulatorService> provideJobulatorServiceProvider;

  private Provider<LocationActivityDelegateBridge> provideLocationActivityDelegateBridgeProvider;

  /**
   * OkHttpClient, Gson and the Retrofit-named API providers below are separate fields from the
   * services that use them. Replacing one of these affects every service whose provider draws on
   * it.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  private Provider<PermissionCheckerBridge> providePermissionCheckerBridgeProvider;

  private Provider<ProfessionalGrowthService> provideProfessionalGrowthServiceProvider;

  private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;

  private Provider<AuthenticationAPI> provideRetrofitAuthenticationProvider;

  private Provider<EmployeeCenterAPI> provideRetrofitEmployeeCenterProvider;

  private Provider<AbsenceAPI> provideRetrofitForAbsencesProvider;

  private Provider<ConfigurationAPI> provideRetrofitForConfigurationProvider;

  private Provider<FeedbackAPI> provideRetrofitForFeedbackProvider;

  private Provider<InsightsAPI> provideRetrofitForInsightsProvider;

  private Provider<JobulatorAPI> provideRetrofitForJobulatorProvider;

  private Provider<LoggingAPI> provideRetrofitForLoggingProvider;

  private Provider<NotificationsAPI> provideRetrofitForNotificationsProvider;

  private Provider<ProfessionalGrowthAPI> provideRetrofitForProfessionalGrowthProvider;

  private Provider<TimeClockAPI> provideRetrofitForTimeClockProvider;

  private Provider<TimeEventAPI> provideRetrofitForTimeEventsProvider;

  private Provider<TimeSheetsAPI> provideRetrofitForTimesheetsProvider;

  private Provider<UpdatesAPI> provideRetrofitForUpdatesProvider;

  private Provider<UserProductsAPI> provideRetrofitForUserProductsProvider;

  private Provider<SessionManagerService> provideSessionManagerServiceProvider;

  private Provider<SessionStorageService> provideSessionStorageServiceProvider;

  private Provider<SharedPreferencesService> provideSharedProvider;

  private Provider<SubscriptionFactory> provideSubscriptionFactoryProvider;

  /**
   * Three providers cover the premium subscription types: the factory, the ISubscriptionManager
   * listener interface and the repository. Each one supplies its own type.
   */
  private Provider<ISubscriptionManager> provideSubscriptionManagerProvider;

  private Provider<SubscriptionRepository> provideSubscriptionRepositoryProvider;

  private Provider<SwitchUserTransaction> provideSwitchUserTransactionProvider;

  private Provider<TimeAttendanceService> provideTimeAttendanceServiceProvider;

  private Provider<TimeSheetService> provideTimeSheetServiceProvider;

  private Provider<UpdatesService> provideUpdatesServiceProvider;

  private Provider<UserProductsService> provideUserProductsServiceProvider;

  private Provider<RefreshAesopTokenTimerService> providesRefreshServiceProvider;

  private Provider<DeviceAPI> providesRetrofitForDeviceProvider;

  private Provider<WorkerService> workerServiceProvider;

  /**
   * Both modules are passed straight to initialize, and it runs before the constructor returns.
   * Every provider is therefore set up on a fully built instance by the time the builder hands it
   * out. Any new provider field has to be assigned in that same step, or it stays null.
   */
  private DaggerMainComponent(APIModule apiModuleParam, ServiceModule serviceModuleParam) {
    initialize(apiModuleParam, serviceModuleParam);
  }

  /**
   * Returns a new Builder on every call, so separate builds share no builder state.
   */
  public static Builder builder() {
    return new Builder();
  }
}
