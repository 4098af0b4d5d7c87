package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.calendar.ContentResolverFactory;
import com.symezo.frontlinemobile.dialogfragment.DatePickerFragment;
import com.symezo.frontlinemobile.dialogfragment.DatePickerFragment_MembersInjector;
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment;
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity;
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.AvailableJobsWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AvailableJobsWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.NewVersionWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.NewVersionWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget;
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.SurveyWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.SurveyWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.WhatsNewWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.WhatsNewWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.impersonation.IImpersonation;
import com.symezo.frontlinemobile.feature.inbox.activity.InboxActivity;
import com.symezo.frontlinemobile.feature.inbox.activity.InboxActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.jobulator.activity.ChooseCalendarDialog;
import com.symezo.frontlinemobile.feature.jobulator.activity.ChooseCalendarDialog_MembersInjector;
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailActivity;
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity;
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.adapter.RoleListViewAdapter;
import com.symezo.frontlinemobile.feature.orgrolepicker.adapter.RoleListViewAdapter_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction_MembersInjector;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;
import com.symezo.frontlinemobile.service.API.ConfigurationAPI;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.DeviceCalendarService;
import com.symezo.frontlinemobile.service.EmployeeService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.ForcedUpdateService_MembersInjector;
import com.symezo.frontlinemobile.service.GoogleApiService;
import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.HeaderIntermediary_MembersInjector;
import com.symezo.frontlinemobile.service.InboxNotificationService;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UpdatesService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Dagger implementation of MainComponent. The private helpers inject dependencies into
 * activities, fragments, dialogs, adapters, transactions and services, using the provider
 * fields.
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Every provider field must be assigned before any inject helper runs. A helper reading a null
   * field fails with NullPointerException on its first get(), and the instance it was filling is
   * left with only some of its fields set.
   */
  private Provider<WorkerService> workerServiceProvider;

  private Provider<AbsenceService> absenceServiceProvider;

  private Provider<ForcedUpdateService> forcedUpgradeServiceProvider;

  private Provider<CrashReportingService> provideCrashReportingServiceProvider;

  private Provider<FeatureGroupManager> provideFeatureGroupManagerProvider;

  private Provider<ProfessionalGrowthService> provideProfessionalGrowthServiceProvider;

  private Provider<JobulatorService> provideJobulatorServiceProvider;

  private Provider<DateService> provideDateServiceProvider;

  private Provider<InboxNotificationService> inboxNotificationServiceProvider;

  private Provider<EmployeeService> provideEmployeeServiceProvider;

  private Provider<IImpersonation> provideImpersonationProvider;

  private Provider<UpdatesService> provideUpdatesServiceProvider;

  private Provider<SharedPreferencesService> provideSharedProvider;

  private Provider<ConfigurationAPI> provideRetrofitForConfigurationProvider;

  private Provider<ContentResolverFactory> provideContentResolverFactoryProvider;

  private Provider<GoogleApiService> provideGoogleApiServiceProvider;

  private Provider<HeaderIntermediary> provideHeaderIntermediaryProvider;

  private Provider<AnalyticsService> provideAnalyticsServicesProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<JobulatorServiceCoordinator> provideJobulatorServiceCoordinatorProvider;

  private Provider<SessionStorageService> provideSessionStorageServiceProvider;

  private Provider<UserProductsService> provideUserProductsServiceProvider;

  private Provider<SessionManagerService> provideSessionManagerServiceProvider;

  private Provider<LoggingCoordinator> loggingCoordinatorProvider;

  private Provider<PermissionCheckerBridge> providePermissionCheckerBridgeProvider;

  private Provider<DeviceCalendarService> provideDeviceCalendarServiceProvider;

  private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;

  private Provider<SubscriptionFactory> provideSubscriptionFactoryProvider;

  /**
   * Fills a JobListActivity in place and returns the same object. Each get() is called at
   * injection time, so whether two activities share a service depends on how that provider was
   * bound, not on this method.
   */
  private JobListActivity injectJobListActivity(JobListActivity instance) {
    // The BaseActivity fields are set first, then the BaseTabBarActivity fields, then the
    // subclass's own fields. This follows the class hierarchy from base to leaf. The same ten-call
    // block is repeated for JobList, JobDetail, Calendar, Inbox and DirectoryDetail. A field added
    // to BaseActivity has to appear in all five, or that activity keeps it null.
    BaseActivity_MembersInjector.injectWorkerService(
        instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(
        instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(
        instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(
        instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(
        instance, provideRefreshTokenControllerProvider.get());
    // The tab-bar activities get these three services on top of the BaseActivity set. All five
    // activities here receive them.
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    JobListActivity_MembersInjector.injectJobulatorServiceCoordinator(
        instance, provideJobulatorServiceCoordinatorProvider.get());
    JobListActivity_MembersInjector.injectDateService(
        instance, provideDateServiceProvider.get());
    // A RefreshTokenController is requested a second time here, through a separate get() for the
    // subclass's own field. This activity therefore holds two references that are the same object
    // only if the provider returns one shared instance.
    JobListActivity_MembersInjector.injectMRefreshTokenController(
        instance, provideRefreshTokenControllerProvider.get());
    JobListActivity_MembersInjector.injectSubscriptionFactory(
        instance, provideSubscriptionFactoryProvider.get());
    // The argument is returned so a caller can inject and use the object in one expression. No
    // copy is made.
    return instance;
  }

  /**
   * The date and time pickers receive only the EventBus from this component. Nothing else they use
   * comes from here.
   */
  private DatePickerFragment injectDatePickerFragment(DatePickerFragment instance) {
    DatePickerFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    return instance;
  }

  private TimePickerFragment injectTimePickerFragment(TimePickerFragment instance) {
    TimePickerFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * The home widget fragments first get the two BaseFragment fields, analytics and EventBus, then
   * their own. The same two-call prefix appears in every BaseFragment-based helper below.
   */
  private AvailableJobsWidgetFragment injectAvailableJobsWidgetFragment(
      AvailableJobsWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    AvailableJobsWidgetFragment_MembersInjector.injectJobulatorServiceCoordinator(
        instance, provideJobulatorServiceCoordinatorProvider.get());
    return instance;
  }

  private ScheduledJobWidget injectScheduledJobWidget(ScheduledJobWidget instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    ScheduledJobWidget_MembersInjector.injectJobulatorServiceCoordinator(
        instance, provideJobulatorServiceCoordinatorProvider.get());
    return instance;
  }

  /**
   * JobDetailActivity takes the most dependencies: the full activity base set plus calendar,
   * permission and Google API access. Both the coordinator and the raw JobulatorService are
   * injected, from separate providers.
   */
  private JobDetailActivity injectJobDetailActivity(JobDetailActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(
        instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(
        instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(
        instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(
        instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(
        instance, provideRefreshTokenControllerProvider.get());
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    JobDetailActivity_MembersInjector.injectPermissionCheckerBridge(
        instance, providePermissionCheckerBridgeProvider.get());
    JobDetailActivity_MembersInjector.injectDeviceCalendarService(
        instance, provideDeviceCalendarServiceProvider.get());
    JobDetailActivity_MembersInjector.injectContentResolverFactory(
        instance, provideContentResolverFactoryProvider.get());
    JobDetailActivity_MembersInjector.injectGoogleApiService(
        instance, provideGoogleApiServiceProvider.get());
    JobDetailActivity_MembersInjector.injectJobulatorServiceCoordinator(
        instance, provideJobulatorServiceCoordinatorProvider.get());
    JobDetailActivity_MembersInjector.injectJobulatorService(
        instance, provideJobulatorServiceProvider.get());
    return instance;
  }

  /**
   * CalendarActivity also gets both the coordinator and the JobulatorService, and in addition
   * professional growth and date services.
   */
  private CalendarActivity injectCalendarActivity(CalendarActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(
        instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(
        instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(
        instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(
        instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(
        instance, provideRefreshTokenControllerProvider.get());
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    CalendarActivity_MembersInjector.injectProfessionalGrowthService(
        instance, provideProfessionalGrowthServiceProvider.get());
    CalendarActivity_MembersInjector.injectJobulatorServiceCoordinator(
        instance, provideJobulatorServiceCoordinatorProvider.get());
    CalendarActivity_MembersInjector.injectJobulatorService(
        instance, provideJobulatorServiceProvider.get());
    CalendarActivity_MembersInjector.injectDateService(
        instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * No BaseFragment_MembersInjector call is made here. Only the analytics service and EventBus are
   * set by this helper, so a field added to the BaseFragment injection does not reach this dialog
   * unless it is added here too.
   */
  private ChooseCalendarDialog injectChooseCalendarDialog(ChooseCalendarDialog instance) {
    ChooseCalendarDialog_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    ChooseCalendarDialog_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * The adapter receives only session storage. It is injected like the other types, even though it
   * is not an activity or fragment.
   */
  private RoleListViewAdapter injectRoleListViewAdapter(RoleListViewAdapter instance) {
    RoleListViewAdapter_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    return instance;
  }

  /**
   * InboxActivity adds only the inbox notification service on top of the shared activity fields.
   */
  private InboxActivity injectInboxActivity(InboxActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(
        instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(
        instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(
        instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(
        instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(
        instance, provideRefreshTokenControllerProvider.get());
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    InboxActivity_MembersInjector.injectInboxNotificationService(
        instance, inboxNotificationServiceProvider.get());
    return instance;
  }

  /**
   * ForcedUpdateService is both a target here and a dependency of the tab-bar activities and the
   * survey widget, through forcedUpgradeServiceProvider. This helper sets only its date service
   * and configuration API. Whether the provided instance went through this helper depends on the
   * provider.
   */
  private ForcedUpdateService injectForcedUpdateService(ForcedUpdateService instance) {
    ForcedUpdateService_MembersInjector.injectDateService(
        instance, provideDateServiceProvider.get());
    // The provider named for the configuration API supplies the ConfigurationAPI instance used by
    // the forced-update service.
    ForcedUpdateService_MembersInjector.injectConfigurationAPI(
        instance, provideRetrofitForConfigurationProvider.get());
    return instance;
  }

  /**
   * DirectoryDetailActivity adds only the employee service after the shared activity fields.
   */
  private DirectoryDetailActivity injectDirectoryDetailActivity(
      DirectoryDetailActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(
        instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(
        instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(
        instance, provideSessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectLoggingCoordinator(
        instance, loggingCoordinatorProvider.get());
    BaseActivity_MembersInjector.injectRefreshTokenController(
        instance, provideRefreshTokenControllerProvider.get());
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    DirectoryDetailActivity_MembersInjector.injectEmployeeService(
        instance, provideEmployeeServiceProvider.get());
    return instance;
  }

  /**
   * SwitchUserTransaction receives a HeaderIntermediary from its provider and the user products
   * service. The HeaderIntermediary's own impersonation field is set by injectHeaderIntermediary,
   * not here.
   */
  private SwitchUserTransaction injectSwitchUserTransaction(SwitchUserTransaction instance) {
    SwitchUserTransaction_MembersInjector.injectHeaderIntermediary(
        instance, provideHeaderIntermediaryProvider.get());
    SwitchUserTransaction_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    return instance;
  }

  /**
   * The What's New widget reads both the updates service and shared preferences. The New Version
   * widget below shares the updates service but not preferences.
   */
  private WhatsNewWidgetFragment injectWhatsNewWidgetFragment(
      WhatsNewWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    WhatsNewWidgetFragment_MembersInjector.injectUpdatesService(
        instance, provideUpdatesServiceProvider.get());
    WhatsNewWidgetFragment_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    return instance;
  }

  private SurveyWidgetFragment injectSurveyWidgetFragment(SurveyWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    // The survey widget's forced-update field is filled from the same provider the tab-bar
    // activities use.
    SurveyWidgetFragment_MembersInjector.injectForcedUpdatesService(
        instance, forcedUpgradeServiceProvider.get());
    SurveyWidgetFragment_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    return instance;
  }

  private NewVersionWidgetFragment injectNewVersionWidgetFragment(
      NewVersionWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    NewVersionWidgetFragment_MembersInjector.injectUpdatesService(
        instance, provideUpdatesServiceProvider.get());
    return instance;
  }

  /**
   * HeaderIntermediary gets only the impersonation dependency. Any other state it holds is set
   * outside this component.
   */
  private HeaderIntermediary injectHeaderIntermediary(HeaderIntermediary instance) {
    HeaderIntermediary_MembersInjector.injectImpersonation(
        instance, provideImpersonationProvider.get());
    return instance;
  }
}
