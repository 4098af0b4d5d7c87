/*
 * Builds the app's shared object graph and fills the injected fields of objects that Android or
 * other code creates on its own. Builder collects an APIModule (a default one is made when none is
 * given), a required ServiceModule and a required AppContext. The constructor then runs
 * initialize, which wires module factories so that each input provider is assigned before the
 * factory that takes it. After that, initializeServiceProviders exposes those providers through
 * getter fields and adds more providers built from AppContext. Each provider is wrapped in
 * DoubleCheck, so an instance is built on first get() and reused for the life of this component,
 * and the inject overloads read those same fields, so a screen and a getter caller share one
 * object.
 */
package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideOfflineLoggingServiceFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideInstabugHelperFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideSecureDataManagerFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideAuthHeaderBuilderFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideTokenManagerFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideAppNavigatorFactory;
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule_ProvideStatusRefresherFactory;
import app.analytics.AnalyticsLogger;
import absence.create.flow.AbsenceRequestService;
import com.symezo.frontlinemobile.activity.BottomNavActivity;
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager;
import com.symezo.frontlinemobile.service.API.GetStatusAPI;
import com.symezo.frontlinemobile.service.DeviceCalendarService;
import com.symezo.frontlinemobile.service.EmployeeSearchService;
import com.symezo.frontlinemobile.service.FeedbackServices;
import com.symezo.frontlinemobile.service.StatusRefresher;
import com.symezo.frontlinemobile.service.PlayServicesAvailability;
import com.symezo.frontlinemobile.service.ApplicationUserCache;
import com.symezo.frontlinemobile.service.NotificationServices;
import com.symezo.frontlinemobile.service.WeekSummaryRepository;
import com.symezo.frontlinemobile.service.AbsenceDependencies;
import com.symezo.frontlinemobile.service.JobulatorServiceHolder;
import com.symezo.frontlinemobile.service.OfflineLoggingService;
import com.symezo.frontlinemobile.service.SecureDataManager;
import com.symezo.frontlinemobile.service.GeocoderHelper;
import com.symezo.frontlinemobile.service.PreferencesStore;
import com.symezo.frontlinemobile.service.TimeClockService;
import com.symezo.frontlinemobile.util.NetworkMonitor;
import app.helper.AppNavigator;
import app.helper.InstabugHelper;
import app.location.gps.LocationPermissionHelper;
import app.di3.AppContext;
import app.di3.CoreServiceProvider;
import app.di3.RepositoryProvider;
import app.di3.ServiceProvider;
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule_ProvideRetrofitForGetStatusFactory;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.FLApplication_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseActivity;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BottomNavActivity_MembersInjector;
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
import com.symezo.frontlinemobile.dialogfragment.DatePickerFragment;
import com.symezo.frontlinemobile.dialogfragment.DatePickerFragment_MembersInjector;
import com.symezo.frontlinemobile.dialogfragment.EnableBiometricLogin;
import com.symezo.frontlinemobile.dialogfragment.EnableBiometricLogin_MembersInjector;
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment;
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.FeatureGroupManager_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.AbsenceContainerFragmentHelper;
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity;
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity;
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.create.activity.BaseCreateAbsenceActivity;
import com.symezo.frontlinemobile.feature.absences.create.activity.BaseCreateAbsenceActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity;
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesListFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesListFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesOverviewFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesWidgetFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesOverviewFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesWidgetFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity;
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity;
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.admin.fragment.AdminApprovalsListFragment;
import com.symezo.frontlinemobile.feature.admin.fragment.AdminApprovalsListFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity;
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryListActivity;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryListActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.directory.fragment.RecentContactsFragment;
import com.symezo.frontlinemobile.feature.directory.fragment.RecentContactsFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity;
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity;
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.home.activity.WidgetOrderActivity;
import com.symezo.frontlinemobile.feature.home.fragment.AdminAbsencesTodayWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AdminAbsencesTodayWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.AdminApprovalsWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AdminApprovalsWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.AdminOverviewWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AdminOverviewWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.AvailableJobsWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AvailableJobsWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.NewVersionWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.NewVersionWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthActivityCheckInWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthActivityCheckInWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthMainWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthMainWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.PgActivityFragment;
import com.symezo.frontlinemobile.feature.home.fragment.PgActivityFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget;
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledMaintenanceWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledMaintenanceWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.SurveyWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.SurveyWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.TimeClockWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.TimeClockWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.TimeSheetWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.TimeSheetWidgetFragment_MembersInjector;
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
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity;
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity;
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity;
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.adapter.RoleListViewAdapter;
import com.symezo.frontlinemobile.feature.orgrolepicker.adapter.RoleListViewAdapter_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction_MembersInjector;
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
import com.symezo.frontlinemobile.feature.settings.activity.ReleaseNotesActivity;
import com.symezo.frontlinemobile.feature.settings.activity.ReleaseNotesActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity;
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockCommentSelectionActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentsFragment;
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentsFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockHistoryFragment;
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockHistoryFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.timesheets.activity.AbstractTimeEntryActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.AbstractTimeEntryActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.EditTimeEntryActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsDayViewActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsDayViewActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsSubmissionActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsSubmissionActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsWeekViewActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsWeekViewActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.timesheets.adapter.TimeSheetsWeekViewListAdapter;
import com.symezo.frontlinemobile.feature.timesheets.adapter.TimeSheetsWeekViewListAdapter_MembersInjector;
import com.symezo.frontlinemobile.fragment.BaseFragment;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.helper.ConfigCatManager;
import com.symezo.frontlinemobile.helper.ConfigCatManager_MembersInjector;
import com.symezo.frontlinemobile.insights.activity.AbsenceFillRatesFragment;
import com.symezo.frontlinemobile.insights.activity.AbsenceFillRatesFragment_MembersInjector;
import com.symezo.frontlinemobile.insights.activity.AbstractInsightsActivity;
import com.symezo.frontlinemobile.insights.activity.AbstractInsightsActivity_MembersInjector;
import com.symezo.frontlinemobile.insights.activity.InsightsFilterActivity;
import com.symezo.frontlinemobile.insights.activity.InsightsFilterActivity_MembersInjector;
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
import com.symezo.frontlinemobile.location.activity.LocationActivityDelegateBridge_MembersInjector;
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity;
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity_MembersInjector;
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;
import com.symezo.frontlinemobile.search.GlobalSearchActivity;
import com.symezo.frontlinemobile.search.GlobalSearchActivity_MembersInjector;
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
import com.symezo.frontlinemobile.service.AbsenceService_MembersInjector;
import com.symezo.frontlinemobile.service.AddressService;
import com.symezo.frontlinemobile.service.AuthenticationService;
import com.symezo.frontlinemobile.service.AuthenticationService_MembersInjector;
import com.symezo.frontlinemobile.service.ConfigService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.DeviceCalendarService;
import com.symezo.frontlinemobile.service.EmployeeService;
import com.symezo.frontlinemobile.service.EmployeeService_MembersInjector;
import com.symezo.frontlinemobile.service.FLFirebaseMessagingService;
import com.symezo.frontlinemobile.service.FLFirebaseMessagingService_MembersInjector;
import com.symezo.frontlinemobile.service.FeedbackService;
import com.symezo.frontlinemobile.service.FeedbackService_MembersInjector;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.ForcedUpdateService_MembersInjector;
import com.symezo.frontlinemobile.service.GoogleApiService;
import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.HeaderIntermediary_MembersInjector;
import com.symezo.frontlinemobile.service.InboxNotificationService;
import com.symezo.frontlinemobile.service.InboxNotificationService_MembersInjector;
import com.symezo.frontlinemobile.service.InsightsService;
import com.symezo.frontlinemobile.service.InsightsService_MembersInjector;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator_MembersInjector;
import com.symezo.frontlinemobile.service.JobulatorService_MembersInjector;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.LoggingCoordinator_MembersInjector;
import com.symezo.frontlinemobile.service.LoggingService;
import com.symezo.frontlinemobile.service.LoggingService_MembersInjector;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService_MembersInjector;
import com.symezo.frontlinemobile.service.PushTokenMaintenanceService;
import com.symezo.frontlinemobile.service.RefreshAesopTokenTimerService;
import com.symezo.frontlinemobile.service.RefreshAesopTokenTimerService_MembersInjector;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionManagerService_MembersInjector;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.TimeAttendanceService;
import com.symezo.frontlinemobile.service.TimeAttendanceService_MembersInjector;
import com.symezo.frontlinemobile.service.TimeSheetService;
import com.symezo.frontlinemobile.service.TimeSheetService_MembersInjector;
import com.symezo.frontlinemobile.service.UpdatesService;
import com.symezo.frontlinemobile.service.UpdatesService_MembersInjector;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.UserProductsService_MembersInjector;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.service.WorkerService_MembersInjector;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController_MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import okhttp3.OkHttpClient;
import org.greenrobot.eventbus.EventBus;

public final class DaggerMainComponent implements MainComponent {
  /**
   * Memoized AbsenceService assigned in initialize. BaseActivity, CreateAbsenceFlowManager and the
   * absence, leave balance and admin fragments all read this one field, and
   * getAbsenceServiceProvider returns it unchanged, so they all share one AbsenceService per
   * component.
   */
  private Provider<AbsenceService> absenceServiceProvider;

  /**
   * Read only by injectFeedbackActivity; no getter exposes this provider.
   */
  private Provider<FeedbackService> feedbackServiceProvider;

  /**
   * Holds the ForcedUpdateService despite the field's name. Login, the role picker, every
   * bottom-nav and tab-bar screen, JobulatorServiceCoordinator, the survey and maintenance widgets
   * and ConfigCatManager's injection all receive this same instance, and no getter returns it.
   */
  private Provider<ForcedUpdateService> forcedUpgradeServiceProvider;

  /**
   * Read only when an InboxActivity is injected.
   */
  private Provider<InboxNotificationService> inboxNotificationServiceProvider;

  /**
   * Read only by injectConfigCatManager; no getter returns it.
   */
  private Provider<LoggingCoordinator> loggingCoordinatorProvider;

  /**
   * LoggingService provider. initializeServiceProviders hands it to the offline logging factory,
   * and it is injected into SessionManagerService, LoggingCoordinator and DiagnosticsActivity.
   * getLoggingServiceProvider returns this field directly rather than an alias.
   */
  private Provider<LoggingService> loggingServiceProvider;

  /**
   * Read only by injectProfessionalGrowthService.
   */
  private Provider<AddressService> provideAddressServiceProvider;

  /**
   * AnalyticsService built on provideFirebaseAnalyticsProvider. Fragments, EnableBiometricLogin,
   * ChooseCalendarDialog and SessionManagerService receive it, while BaseActivity's analytics
   * field receives analyticsLoggerProvider instead. getAnalyticsServiceProvider returns this field
   * directly.
   */
  private Provider<AnalyticsService> provideAnalyticsServicesProvider;

  /**
   * Copied into authenticationServiceProvider, and the same instance is set into
   * SessionManagerService.
   */
  private Provider<AuthenticationService> provideAuthenticationServiceProvider;

  /**
   * Copied into configCatManagerProvider. LoginActivity, HomeActivity and FLApplication receive
   * this instance.
   */
  private Provider<ConfigCatManager> provideConfigCatManagerProvider;

  /**
   * ConfigService that every Retrofit API factory takes alongside the OkHttp client.
   * AuthenticationService and LoginActivity also receive it directly, and no getter exposes it.
   */
  private Provider<ConfigService> provideConfigServiceProvider;

  /**
   * Read only when a JobDetailActivity is injected.
   */
  private Provider<ContentResolverFactory> provideContentResolverFactoryProvider;

  /**
   * CrashReportingService; one of the four providers the OkHttp client factory receives. It is
   * copied into crashReportingServiceProvider and injected into many services and screens.
   */
  private Provider<CrashReportingService> provideCrashReportingServiceProvider;

  /**
   * CreateAbsenceFlowManager from ServiceModule, received only by BaseCreateAbsenceActivity. The
   * other screens and widgets with a create-absence field receive
   * createAbsenceFlowManagerProvider, an AbsenceRequestService from a separate AppContext-backed
   * provider.
   */
  private Provider<CreateAbsenceFlowManager> provideCreateAbsenceFlowManagerProvider;

  /**
   * DateService for most services and screens. TimeClockLandingPageActivity and CalendarActivity
   * instead get dateTimeUtilsProvider in their date service field.
   */
  private Provider<DateService> provideDateServiceProvider;

  /**
   * DeviceCalendarService from ServiceModule, received only by JobDetailActivity.
   * getDeviceCalendarReaderProvider returns deviceCalendarReaderProvider, a separate provider of
   * the same type.
   */
  private Provider<DeviceCalendarService> provideDeviceCalendarServiceProvider;

  /**
   * EmployeeService for DirectoryListActivity, RecentContactsFragment and GlobalSearchActivity.
   * DirectoryDetailActivity's employee service field receives deviceRepositoryProvider instead,
   * and no getter exposes this one.
   */
  private Provider<EmployeeService> provideEmployeeServiceProvider;

  /**
   * One EventBus, used by every injection here that takes a bus and by getEventBusProvider through
   * its alias, so services and screens that post and subscribe meet on the same bus.
   */
  private Provider<EventBus> provideEventBusProvider;

  /**
   * FeatureGroupManager set into every bottom-nav and tab-bar screen; copied into
   * featureGroupManagerProvider for the getter.
   */
  private Provider<FeatureGroupManager> provideFeatureGroupManagerProvider;

  /**
   * FirebaseAnalytics that both the AnalyticsService factory and the AnalyticsLogger lambda read,
   * so both analytics objects wrap the same FirebaseAnalytics instance.
   */
  private Provider<FirebaseAnalytics> provideFirebaseAnalyticsProvider;

  /**
   * Read by the LocationPermissionHelper and JobDetailActivity injections.
   */
  private Provider<GoogleApiService> provideGoogleApiServiceProvider;

  /**
   * Gson passed only to the authentication Retrofit factory; no other API factory here takes a
   * Gson. Copied into gsonProvider for the getter.
   */
  private Provider<Gson> provideGsonProvider;

  /**
   * HeaderIntermediary that the OkHttp client factory receives. The same instance is injected into
   * UserProductsService, TimeAttendanceService, TimeSheetService and SwitchUserTransaction, and no
   * getter exposes it.
   */
  private Provider<HeaderIntermediary> provideHeaderIntermediaryProvider;

  /**
   * IImpersonation from APIModule. The OkHttp client factory, HeaderIntermediary's injection and
   * UserProductsService's injection all take this one provider.
   */
  private Provider<IImpersonation> provideImpersonationProvider;

  /**
   * InsightsService for HomeActivity and the insights screens and fragments; copied into
   * insightsServiceProvider.
   */
  private Provider<InsightsService> provideInsightsServiceProvider;

  /**
   * JobulatorServiceCoordinator for the job list and detail screens, the two job widgets and
   * JobListViewModel. CalendarActivity's coordinator field receives jobulatorServiceHolderProvider
   * instead.
   */
  private Provider<JobulatorServiceCoordinator> provideJobulatorServiceCoordinatorProvider;

  /**
   * JobulatorService for Home, Settings, JobDetail, Calendar, the coordinator and the messaging
   * service; copied into jobulatorServiceProvider.
   */
  private Provider<JobulatorService> provideJobulatorServiceProvider;

  /**
   * Holds a LocationPermissionHelper under a "delegate bridge" name. HomeActivity,
   * TimeEventActivity and TimeClockLandingPageActivity receive it, and its getter returns this
   * field directly.
   */
  private Provider<LocationPermissionHelper> provideLocationActivityDelegateBridgeProvider;

  /**
   * One OkHttpClient that every Retrofit API provider here is built on, including
   * getStatusAPIProvider, so all API calls share this client and its settings. Copied into
   * okHttpClientProvider for the getter.
   */
  private Provider<OkHttpClient> provideOkHttpClientProvider;

  /**
   * Read by the SettingsActivity, LocationPermissionActivity and JobDetailActivity injections.
   */
  private Provider<PermissionCheckerBridge> providePermissionCheckerBridgeProvider;

  /**
   * ProfessionalGrowthService for Home, WidgetOrder (through a setter), Calendar and the
   * professional growth fragments; copied into professionalGrowthServiceProvider.
   */
  private Provider<ProfessionalGrowthService> provideProfessionalGrowthServiceProvider;

  /**
   * Read by the OrgPickerActivity and JobListActivity injections; no getter exposes it.
   */
  private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;

  /**
   * The only Retrofit API provider whose factory takes Gson. AuthenticationService receives it,
   * and authenticationAPIProvider aliases it.
   */
  private Provider<AuthenticationAPI> provideRetrofitAuthenticationProvider;

  /**
   * EmployeeCenterAPI injected into EmployeeService and aliased for the getter.
   */
  private Provider<EmployeeCenterAPI> provideRetrofitEmployeeCenterProvider;

  /**
   * AbsenceAPI injected into both AbsenceService and WorkerService and aliased for the getter.
   */
  private Provider<AbsenceAPI> provideRetrofitForAbsencesProvider;

  /**
   * ConfigurationAPI injected into UserProductsService and ForcedUpdateService; unlike most API
   * providers it has no getter.
   */
  private Provider<ConfigurationAPI> provideRetrofitForConfigurationProvider;

  /**
   * FeedbackAPI injected into FeedbackService and aliased for the getter.
   */
  private Provider<FeedbackAPI> provideRetrofitForFeedbackProvider;

  /**
   * InsightsAPI injected into InsightsService and aliased for the getter.
   */
  private Provider<InsightsAPI> provideRetrofitForInsightsProvider;

  /**
   * JobulatorAPI injected into JobulatorService and aliased for the getter.
   */
  private Provider<JobulatorAPI> provideRetrofitForJobulatorProvider;

  /**
   * LoggingAPI injected into LoggingService and aliased for the getter.
   */
  private Provider<LoggingAPI> provideRetrofitForLoggingProvider;

  /**
   * NotificationsAPI injected into InboxNotificationService and aliased for the getter.
   */
  private Provider<NotificationsAPI> provideRetrofitForNotificationsProvider;

  /**
   * ProfessionalGrowthAPI injected into ProfessionalGrowthService and aliased for the getter.
   */
  private Provider<ProfessionalGrowthAPI> provideRetrofitForProfessionalGrowthProvider;

  /**
   * TimeClockAPI injected into TimeAttendanceService and aliased for the getter.
   */
  private Provider<TimeClockAPI> provideRetrofitForTimeClockProvider;

  /**
   * TimeEventAPI injected into TimeSheetService alongside the time sheets API.
   */
  private Provider<TimeEventAPI> provideRetrofitForTimeEventsProvider;

  /**
   * TimeSheetsAPI injected into TimeSheetService and aliased for the getter.
   */
  private Provider<TimeSheetsAPI> provideRetrofitForTimesheetsProvider;

  /**
   * UpdatesAPI injected into UpdatesService only; no getter exposes it.
   */
  private Provider<UpdatesAPI> provideRetrofitForUpdatesProvider;

  /**
   * UserProductsAPI injected into UserProductsService and into the token refresh timer service.
   */
  private Provider<UserProductsAPI> provideRetrofitForUserProductsProvider;

  /**
   * SessionManagerService for BaseActivity, EmployeeService and RefreshTokenController; copied
   * into sessionManagerServiceProvider.
   */
  private Provider<SessionManagerService> provideSessionManagerServiceProvider;

  /**
   * SessionStorageService, the most widely injected object here. It is also the first argument of
   * the OkHttp client factory, so it must be assigned before that factory is created.
   */
  private Provider<SessionStorageService> provideSessionStorageServiceProvider;

  /**
   * SharedPreferencesService. getSharedPreferencesServiceProvider returns this field directly
   * because no alias field exists for it.
   */
  private Provider<SharedPreferencesService> provideSharedProvider;

  /**
   * SubscriptionFactory for Login, Home, Settings, JobList, FLApplication, every subscription view
   * model and SubscriptionRepository.
   */
  private Provider<SubscriptionFactory> provideSubscriptionFactoryProvider;

  /**
   * ISubscriptionManager read only by injectSubscriptionFactory. inject(ISubscriptionManager) sets
   * nothing on its argument.
   */
  private Provider<ISubscriptionManager> provideSubscriptionManagerProvider;

  /**
   * SubscriptionRepository set into each subscription view model through the shared base view
   * model injector.
   */
  private Provider<SubscriptionRepository> provideSubscriptionRepositoryProvider;

  /**
   * SwitchUserTransaction for the login, org picker and role picker screens.
   */
  private Provider<SwitchUserTransaction> provideSwitchUserTransactionProvider;

  /**
   * TimeAttendanceService for SessionManagerService and TimeClockCommentsFragment. The time clock
   * widget, TimeEventActivity and TimeClockLandingPageActivity receive timeClockServiceProvider in
   * their time attendance field instead.
   */
  private Provider<TimeAttendanceService> provideTimeAttendanceServiceProvider;

  /**
   * TimeSheetService for the time sheet screens and widgets. getTimeEventStateProvider also
   * returns this same provider, under another type.
   */
  private Provider<TimeSheetService> provideTimeSheetServiceProvider;

  /**
   * UpdatesService for the what's-new and new-version widgets and ReleaseNotesActivity.
   */
  private Provider<UpdatesService> provideUpdatesServiceProvider;

  /**
   * UserProductsService used by nearly every injection; copied into userProductsServiceProvider.
   */
  private Provider<UserProductsService> provideUserProductsServiceProvider;

  /**
   * Token refresh timer service set into SessionManagerService only; no getter exposes it.
   */
  private Provider<RefreshAesopTokenTimerService> providesRefreshServiceProvider;

  /**
   * DeviceAPI injected into JobulatorService and aliased as deviceAPIProvider.
   */
  private Provider<DeviceAPI> providesRetrofitForDeviceProvider;

  /**
   * WorkerService for the leave balances and approved absences widgets. BaseActivity's worker
   * service field receives absenceDependenciesProvider instead.
   */
  private Provider<WorkerService> provideWorkerServiceProvider;

  /**
   * The providers other classes read from the component (the former ServiceComponent). Each is
   * set in initializeServiceProviders, after initialize, from the providers above where one of
   * the same type exists and otherwise from the switching providers of app.di3.
   */
  private Provider<AuthenticationAPI> authenticationAPIProvider;
  /**
   * After initializeServiceProviders runs, this holds the very provider object in
   * provideRetrofitForAbsencesProvider, so the getter and AbsenceService's injection share one
   * AbsenceAPI. The other plain copies in this block work the same way.
   */
  private Provider<AbsenceAPI> absenceAPIProvider;
  private Provider<JobulatorAPI> jobulatorAPIProvider;
  private Provider<EmployeeCenterAPI> employeeCenterAPIProvider;
  private Provider<NotificationsAPI> notificationsAPIProvider;
  private Provider<FeedbackAPI> feedbackAPIProvider;
  private Provider<UserProductsAPI> userProductsAPIProvider;
  private Provider<DeviceAPI> deviceAPIProvider;
  private Provider<TimeEventAPI> timeEventAPIProvider;
  /**
   * The only API provider created in initializeServiceProviders instead of initialize. It still
   * uses the shared OkHttp client and ConfigService, and nothing here injects its result.
   */
  private Provider<GetStatusAPI> getStatusAPIProvider;
  private Provider<TimeClockAPI> timeClockAPIProvider;
  private Provider<TimeSheetsAPI> timeSheetsAPIProvider;
  private Provider<ProfessionalGrowthAPI> professionalGrowthAPIProvider;
  private Provider<InsightsAPI> insightsAPIProvider;
  private Provider<LoggingAPI> loggingAPIProvider;
  private Provider<ProfessionalGrowthService> professionalGrowthServiceProvider;
  /**
   * NetworkMonitor from an AppContext-backed ServiceProvider; BaseActivity's network state field
   * receives it.
   */
  private Provider<NetworkMonitor> networkMonitorProvider;
  /**
   * DeviceCalendarService from a RepositoryProvider; it is separate from
   * provideDeviceCalendarServiceProvider, which JobDetailActivity uses.
   */
  private Provider<DeviceCalendarService> deviceCalendarReaderProvider;
  /**
   * Set into CalendarActivity's coordinator field and returned by its getter.
   */
  private Provider<JobulatorServiceHolder> jobulatorServiceHolderProvider;
  /**
   * TimeClockService set into the time attendance fields of the time clock widget,
   * TimeEventActivity and TimeClockLandingPageActivity.
   */
  private Provider<TimeClockService> timeClockServiceProvider;
  private Provider<InsightsService> insightsServiceProvider;
  /**
   * AbsenceDependencies set into BaseActivity's worker service field.
   */
  private Provider<AbsenceDependencies> absenceDependenciesProvider;
  /**
   * Reachable only through its getter; no injection reads it.
   */
  private Provider<PlayServicesAvailability> playServicesAvailabilityProvider;
  private Provider<UserProductsService> userProductsServiceProvider;
  private Provider<Gson> gsonProvider;
  private Provider<AuthenticationService> authenticationServiceProvider;
  private Provider<okhttp3.OkHttpClient> okHttpClientProvider;
  /**
   * AnalyticsLogger created by a lambda over FirebaseAnalytics. BaseActivity's analytics field
   * receives this rather than the AnalyticsService.
   */
  private Provider<AnalyticsLogger> analyticsLoggerProvider;
  private Provider<FirebaseAnalytics> firebaseAnalyticsProvider;
  private Provider<EventBus> eventBusProvider;
  /**
   * Reachable only through its getter.
   */
  private Provider<InstabugHelper> instabugHelperProvider;
  /**
   * OfflineLoggingService whose factory was given loggingServiceProvider. It is set into the
   * logging-manager field of BaseActivity that BaseActivity_MembersInjector fills.
   */
  private Provider<OfflineLoggingService> offlineLoggingServiceProvider;
  /**
   * AppNavigator set into BaseActivity's status helper field.
   */
  private Provider<AppNavigator> appNavigatorProvider;
  /**
   * ErrorLogManager set into BaseActivity's log manager field.
   */
  private Provider<ErrorLogManager> errorLogManagerProvider;
  /**
   * TokenManager set into BaseActivity's token manager field.
   */
  private Provider<com.symezo.frontlinemobile.token.manager.TokenManager> tokenManagerProvider;
  /**
   * Reachable only through its getter.
   */
  private Provider<com.symezo.frontlinemobile.logging.manager.DynatraceManager> dynatraceManagerProvider;
  /**
   * StatusRefresher set into BaseActivity's status repository field.
   */
  private Provider<StatusRefresher> statusRefresherProvider;
  /**
   * Its factory was handed secureDataManagerProvider, so that provider must be assigned first.
   */
  private Provider<com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder> authHeaderBuilderProvider;
  private Provider<SessionManagerService> sessionManagerServiceProvider;
  private Provider<SessionStorageService> sessionStorageServiceProvider;
  /**
   * Reachable only through its getter.
   */
  private Provider<PreferencesStore> preferencesStoreProvider;
  private Provider<CrashReportingService> crashReportingServiceProvider;
  /**
   * Reachable only through its getter.
   */
  private Provider<ApplicationUserCache> applicationUserCacheProvider;
  private Provider<JobulatorService> jobulatorServiceProvider;
  /**
   * SecureDataManager set into BaseActivity and handed to the auth header builder factory.
   */
  private Provider<SecureDataManager> secureDataManagerProvider;
  /**
   * Reachable only through its getter.
   */
  private Provider<app.holder.InstanceHolder> instanceHolderProvider;
  /**
   * DateTimeUtils set into the date service fields of TimeClockLandingPageActivity and
   * CalendarActivity.
   */
  private Provider<app.analytics.DateTimeUtils> dateTimeUtilsProvider;
  private Provider<FeatureGroupManager> featureGroupManagerProvider;
  private Provider<ConfigCatManager> configCatManagerProvider;
  /**
   * AbsenceRequestService received by the absence screens and widgets in their create-absence
   * field; it is not the provider used by BaseCreateAbsenceActivity.
   */
  private Provider<AbsenceRequestService> createAbsenceFlowManagerProvider;
  /**
   * EmployeeSearchService, held under a device-repository name; DirectoryDetailActivity receives
   * it as its employee service.
   */
  private Provider<EmployeeSearchService> deviceRepositoryProvider;

  /**
   * Private, so only Builder.build reaches it, and only after serviceModule and appContext have
   * passed their checks. initialize must run first, because initializeServiceProviders copies
   * fields that initialize assigns; swapping the two calls would copy nulls into the getter
   * fields.
   */
  private DaggerMainComponent(APIModule apiModuleParam, ServiceModule serviceModuleParam, AppContext appContextParam) {
    initialize(apiModuleParam, serviceModuleParam);
    initializeServiceProviders(apiModuleParam, serviceModuleParam, appContextParam);
  }

  /**
   * Hands out the provider itself rather than an instance. Its get() yields the same
   * AuthenticationAPI that AuthenticationService receives.
   */
  @Override
  public Provider<AuthenticationAPI> getAuthenticationAPIProvider() {
    return authenticationAPIProvider;
  }
  /**
   * Same AbsenceAPI object that AbsenceService and WorkerService receive.
   */
  @Override
  public Provider<AbsenceAPI> getAbsenceAPIProvider() {
    return absenceAPIProvider;
  }
  /**
   * Same JobulatorAPI that JobulatorService receives.
   */
  @Override
  public Provider<JobulatorAPI> getJobulatorAPIProvider() {
    return jobulatorAPIProvider;
  }
  /**
   * Same EmployeeCenterAPI that EmployeeService receives.
   */
  @Override
  public Provider<EmployeeCenterAPI> getEmployeeCenterAPIProvider() {
    return employeeCenterAPIProvider;
  }
  /**
   * Same NotificationsAPI that InboxNotificationService receives.
   */
  @Override
  public Provider<NotificationsAPI> getNotificationsAPIProvider() {
    return notificationsAPIProvider;
  }
  /**
   * Same FeedbackAPI that FeedbackService receives.
   */
  @Override
  public Provider<FeedbackAPI> getFeedbackAPIProvider() {
    return feedbackAPIProvider;
  }
  /**
   * Same UserProductsAPI that UserProductsService and the token refresh timer service receive.
   */
  @Override
  public Provider<UserProductsAPI> getUserProductsAPIProvider() {
    return userProductsAPIProvider;
  }
  /**
   * Same DeviceAPI that JobulatorService receives.
   */
  @Override
  public Provider<DeviceAPI> getDeviceAPIProvider() {
    return deviceAPIProvider;
  }
  /**
   * Same TimeEventAPI that TimeSheetService receives.
   */
  @Override
  public Provider<TimeEventAPI> getTimeEventAPIProvider() {
    return timeEventAPIProvider;
  }
  /**
   * No inject method here reads this API, so this getter is the only way to reach it.
   */
  @Override
  public Provider<GetStatusAPI> getGetStatusAPIProvider() {
    return getStatusAPIProvider;
  }
  /**
   * Same TimeClockAPI that TimeAttendanceService receives.
   */
  @Override
  public Provider<TimeClockAPI> getTimeClockAPIProvider() {
    return timeClockAPIProvider;
  }
  /**
   * Same TimeSheetsAPI that TimeSheetService receives.
   */
  @Override
  public Provider<TimeSheetsAPI> getTimeSheetsAPIProvider() {
    return timeSheetsAPIProvider;
  }
  /**
   * Same ProfessionalGrowthAPI that ProfessionalGrowthService receives.
   */
  @Override
  public Provider<ProfessionalGrowthAPI> getProfessionalGrowthAPIProvider() {
    return professionalGrowthAPIProvider;
  }
  /**
   * Same InsightsAPI that InsightsService receives.
   */
  @Override
  public Provider<InsightsAPI> getInsightsAPIProvider() {
    return insightsAPIProvider;
  }
  /**
   * Same LoggingAPI that LoggingService receives.
   */
  @Override
  public Provider<LoggingAPI> getLoggingAPIProvider() {
    return loggingAPIProvider;
  }
  /**
   * Same ProfessionalGrowthService that Home, Calendar, WidgetOrder and the professional growth
   * fragments receive.
   */
  @Override
  public Provider<ProfessionalGrowthService> getProfessionalGrowthServiceProvider() {
    return professionalGrowthServiceProvider;
  }
  /**
   * Same NetworkMonitor that BaseActivity receives.
   */
  @Override
  public Provider<NetworkMonitor> getNetworkMonitorProvider() {
    return networkMonitorProvider;
  }
  /**
   * Backed by a RepositoryProvider, not by the ServiceModule DeviceCalendarService that
   * JobDetailActivity receives.
   */
  @Override
  public Provider<DeviceCalendarService> getDeviceCalendarReaderProvider() {
    return deviceCalendarReaderProvider;
  }
  /**
   * Same JobulatorServiceHolder that CalendarActivity receives as its coordinator.
   */
  @Override
  public Provider<JobulatorServiceHolder> getJobulatorServiceHolderProvider() {
    return jobulatorServiceHolderProvider;
  }
  /**
   * Same TimeClockService that the time clock widget, TimeEventActivity and
   * TimeClockLandingPageActivity receive.
   */
  @Override
  public Provider<TimeClockService> getTimeClockServiceProvider() {
    return timeClockServiceProvider;
  }
  /**
   * The raw cast skips the generic check, so callers get the TimeSheetService singleton typed as
   * WeekSummaryRepository. If it were not one, a ClassCastException would surface only where
   * get()'s result is used as that type.
   */
  @Override
  public Provider<WeekSummaryRepository> getTimeEventStateProvider() {
    return (Provider) provideTimeSheetServiceProvider;
  }
  /**
   * Same provider that HomeActivity, TimeEventActivity and TimeClockLandingPageActivity read.
   * inject(LocationPermissionHelper) fills a passed-in instance and does not use this provider.
   */
  @Override
  public Provider<LocationPermissionHelper> getLocationActivityDelegateBridgeProvider() {
    return provideLocationActivityDelegateBridgeProvider;
  }
  /**
   * Returns the initialize field directly. Callers therefore share the LoggingService that
   * SessionManagerService, LoggingCoordinator and DiagnosticsActivity receive and that the offline
   * logging factory was given.
   */
  @Override
  public Provider<LoggingService> getLoggingServiceProvider() {
    return loggingServiceProvider;
  }
  /**
   * Same InsightsService that HomeActivity and the insights screens receive.
   */
  @Override
  public Provider<InsightsService> getInsightsServiceProvider() {
    return insightsServiceProvider;
  }
  /**
   * Same AbsenceDependencies that BaseActivity receives in its worker service field.
   */
  @Override
  public Provider<AbsenceDependencies> getAbsenceDependenciesProvider() {
    return absenceDependenciesProvider;
  }
  /**
   * Returns the initialize field directly, shared with BaseActivity and the absence and admin
   * fragments.
   */
  @Override
  public Provider<AbsenceService> getAbsenceServiceProvider() {
    return absenceServiceProvider;
  }
  /**
   * Nothing here injects this value; this getter is its only exit.
   */
  @Override
  public Provider<PlayServicesAvailability> getPlayServicesAvailabilityProvider() {
    return playServicesAvailabilityProvider;
  }
  /**
   * Same UserProductsService that most injections here receive.
   */
  @Override
  public Provider<UserProductsService> getUserProductsServiceProvider() {
    return userProductsServiceProvider;
  }
  /**
   * Same Gson the authentication Retrofit API was built with.
   */
  @Override
  public Provider<Gson> getGsonProvider() {
    return gsonProvider;
  }
  /**
   * Same AuthenticationService that SessionManagerService receives.
   */
  @Override
  public Provider<AuthenticationService> getAuthenticationServiceProvider() {
    return authenticationServiceProvider;
  }
  /**
   * Same client instance every Retrofit API here was built on, so a caller that uses it directly
   * shares its settings and connection pool with those APIs.
   */
  @Override
  public Provider<okhttp3.OkHttpClient> getOkHttpClientProvider() {
    return okHttpClientProvider;
  }
  /**
   * The AnalyticsLogger that BaseActivity receives. It differs from the provider returned by
   * getAnalyticsServiceProvider.
   */
  @Override
  public Provider<AnalyticsLogger> getAnalyticsLoggerProvider() {
    return analyticsLoggerProvider;
  }
  /**
   * Returns provideAnalyticsServicesProvider, which has no copy field. This is the
   * AnalyticsService that fragments and SessionManagerService receive; it is separate from the
   * AnalyticsLogger, though both wrap one FirebaseAnalytics.
   */
  @Override
  public Provider<AnalyticsService> getAnalyticsServiceProvider() {
    return provideAnalyticsServicesProvider;
  }
  /**
   * Same FirebaseAnalytics that both analytics providers are built on.
   */
  @Override
  public Provider<FirebaseAnalytics> getFirebaseAnalyticsProvider() {
    return firebaseAnalyticsProvider;
  }
  /**
   * Same EventBus that every injection here uses.
   */
  @Override
  public Provider<EventBus> getEventBusProvider() {
    return eventBusProvider;
  }
  /**
   * Nothing here injects this helper; this getter is its only exit.
   */
  @Override
  public Provider<InstabugHelper> getInstabugHelperProvider() {
    return instabugHelperProvider;
  }
  /**
   * Same OfflineLoggingService that BaseActivity receives.
   */
  @Override
  public Provider<OfflineLoggingService> getOfflineLoggingServiceProvider() {
    return offlineLoggingServiceProvider;
  }
  /**
   * Same AppNavigator that BaseActivity receives.
   */
  @Override
  public Provider<AppNavigator> getAppNavigatorProvider() {
    return appNavigatorProvider;
  }
  /**
   * Same ErrorLogManager that BaseActivity receives.
   */
  @Override
  public Provider<ErrorLogManager> getErrorLogManagerProvider() {
    return errorLogManagerProvider;
  }
  /**
   * Same TokenManager that BaseActivity receives.
   */
  @Override
  public Provider<com.symezo.frontlinemobile.token.manager.TokenManager> getTokenManagerProvider() {
    return tokenManagerProvider;
  }
  /**
   * Nothing here injects this manager; this getter is its only exit.
   */
  @Override
  public Provider<com.symezo.frontlinemobile.logging.manager.DynatraceManager> getDynatraceManagerProvider() {
    return dynatraceManagerProvider;
  }
  /**
   * Same StatusRefresher that BaseActivity receives.
   */
  @Override
  public Provider<StatusRefresher> getStatusRefresherProvider() {
    return statusRefresherProvider;
  }
  /**
   * Its factory was handed secureDataManagerProvider, the same provider behind
   * getSecureDataManagerProvider.
   */
  @Override
  public Provider<com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder> getAuthHeaderBuilderProvider() {
    return authHeaderBuilderProvider;
  }
  /**
   * Same SessionManagerService that BaseActivity, EmployeeService and RefreshTokenController
   * receive.
   */
  @Override
  public Provider<SessionManagerService> getSessionManagerServiceProvider() {
    return sessionManagerServiceProvider;
  }
  /**
   * Same SessionStorageService that the OkHttp client factory and most injections use.
   */
  @Override
  public Provider<SessionStorageService> getSessionStorageServiceProvider() {
    return sessionStorageServiceProvider;
  }
  /**
   * Nothing here injects this store; this getter is its only exit.
   */
  @Override
  public Provider<PreferencesStore> getPreferencesStoreProvider() {
    return preferencesStoreProvider;
  }
  /**
   * Same CrashReportingService that the OkHttp client factory took and that many screens receive.
   */
  @Override
  public Provider<CrashReportingService> getCrashReportingServiceProvider() {
    return crashReportingServiceProvider;
  }
  /**
   * Nothing here injects this cache; this getter is its only exit.
   */
  @Override
  public Provider<ApplicationUserCache> getApplicationUserCacheProvider() {
    return applicationUserCacheProvider;
  }
  /**
   * Same JobulatorService that the job screens, Settings and the messaging service receive.
   */
  @Override
  public Provider<JobulatorService> getJobulatorServiceProvider() {
    return jobulatorServiceProvider;
  }
  /**
   * Same SecureDataManager that BaseActivity receives.
   */
  @Override
  public Provider<SecureDataManager> getSecureDataManagerProvider() {
    return secureDataManagerProvider;
  }
  /**
   * Returns provideSharedProvider directly, because no copy field exists for it.
   */
  @Override
  public Provider<SharedPreferencesService> getSharedPreferencesServiceProvider() {
    return provideSharedProvider;
  }
  /**
   * Nothing here injects this holder; this getter is its only exit.
   */
  @Override
  public Provider<app.holder.InstanceHolder> getInstanceHolderProvider() {
    return instanceHolderProvider;
  }
  /**
   * Same DateTimeUtils that TimeClockLandingPageActivity and CalendarActivity receive as their
   * date service.
   */
  @Override
  public Provider<app.analytics.DateTimeUtils> getDateTimeUtilsProvider() {
    return dateTimeUtilsProvider;
  }
  /**
   * Returns the AbsenceRequestService from a RepositoryProvider, the one the absence screens
   * receive, not the ServiceModule CreateAbsenceFlowManager given to BaseCreateAbsenceActivity.
   */
  @Override
  public Provider<AbsenceRequestService> getCreateAbsenceFlowManagerProvider() {
    return createAbsenceFlowManagerProvider;
  }
  /**
   * The EmployeeSearchService that DirectoryDetailActivity receives as its employee service.
   */
  @Override
  public Provider<EmployeeSearchService> getDeviceRepositoryProvider() {
    return deviceRepositoryProvider;
  }
  /**
   * Same FeatureGroupManager that the bottom-nav and tab-bar screens receive.
   */
  @Override
  public Provider<FeatureGroupManager> getFeatureGroupManagerProvider() {
    return featureGroupManagerProvider;
  }
  /**
   * Same instance that LoginActivity, HomeActivity and FLApplication receive.
   */
  @Override
  public Provider<ConfigCatManager> getConfigCatManagerProvider() {
    return configCatManagerProvider;
  }

  /**
   * The only way to create a component, because the constructor is private.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Most ServiceModule factories take only the module, so their order among themselves does not
   * matter. A factory that takes other providers captures their current field values at create
   * time, so each input field must already be assigned, or the factory would keep a null.
   */
  private void initialize(final APIModule aPIModule, final ServiceModule serviceModule) {
    // DoubleCheck.provider makes the first get() build the object and every later get() return
    // that same object, with locking so that concurrent first calls still yield one. A factory
    // that throws leaves nothing cached, and the next get() tries again.
    this.provideUserProductsServiceProvider = DoubleCheck.provider(ServiceModule_ProvideUserProductsServiceFactory.create(serviceModule));
    // Must precede the OkHttp client line, which passes this provider to its factory.
    this.provideSessionStorageServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSessionStorageServiceFactory.create(serviceModule));
    // The one bus that every injection with an event bus field receives.
    this.provideEventBusProvider = DoubleCheck.provider(ServiceModule_ProvideEventBusFactory.create(serviceModule));
    this.provideDateServiceProvider = DoubleCheck.provider(ServiceModule_ProvideDateServiceFactory.create(serviceModule));
    // One of the four providers the OkHttp client factory takes; it must be assigned above that
    // line.
    this.provideHeaderIntermediaryProvider = DoubleCheck.provider(ServiceModule_ProvideHeaderIntermediaryFactory.create(serviceModule));
    // Comes from APIModule rather than ServiceModule. The OkHttp client factory takes it, and so
    // do the HeaderIntermediary and UserProductsService injections.
    this.provideImpersonationProvider = DoubleCheck.provider(APIModule_ProvideImpersonationFactory.create(aPIModule));
    // Last of the four providers the client factory needs.
    this.provideCrashReportingServiceProvider = DoubleCheck.provider(ServiceModule_ProvideCrashReportingServiceFactory.create(serviceModule));
    // The factory receives providers rather than instances, which lets building the session
    // storage, header, impersonation and crash objects wait until the client's first get().
    this.provideOkHttpClientProvider = DoubleCheck.provider(APIModule_ProvideOkHttpClientFactory.create(aPIModule, provideSessionStorageServiceProvider, provideHeaderIntermediaryProvider, provideImpersonationProvider, provideCrashReportingServiceProvider));
    // Every Retrofit line below takes this provider, so it must come before the first of them.
    this.provideConfigServiceProvider = DoubleCheck.provider(ServiceModule_ProvideConfigServiceFactory.create(serviceModule));
    // Shares the single client and config provider with every other API provider; AbsenceService
    // and WorkerService receive the result.
    this.provideRetrofitForAbsencesProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForAbsencesFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Assigned just before the authentication API, the only factory that takes it.
    this.provideGsonProvider = DoubleCheck.provider(APIModule_ProvideGsonFactory.create(aPIModule));
    // Differs from the other API providers by taking Gson as well as the client and config
    // providers.
    this.provideRetrofitAuthenticationProvider = DoubleCheck.provider(APIModule_ProvideRetrofitAuthenticationFactory.create(aPIModule, provideGsonProvider, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Has no getter; UserProductsService and ForcedUpdateService receive it.
    this.provideRetrofitForConfigurationProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForConfigurationFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Shared by UserProductsService and the token refresh timer service.
    this.provideRetrofitForUserProductsProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForUserProductsFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideSharedProvider = DoubleCheck.provider(ServiceModule_ProvideSharedFactory.create(serviceModule));
    // Backs the worker service fields of the leave balances and approved absences widgets.
    this.provideWorkerServiceProvider = DoubleCheck.provider(ServiceModule_WorkerServiceFactory.create(serviceModule));
    this.absenceServiceProvider = DoubleCheck.provider(ServiceModule_AbsenceServiceFactory.create(serviceModule));
    // Must precede the next line, whose factory takes it. The AnalyticsLogger lambda also reads it
    // later.
    this.provideFirebaseAnalyticsProvider = DoubleCheck.provider(ServiceModule_ProvideFirebaseAnalyticsFactory.create(serviceModule));
    // Builds the AnalyticsService over the FirebaseAnalytics provider just assigned.
    this.provideAnalyticsServicesProvider = DoubleCheck.provider(ServiceModule_ProvideAnalyticsServicesFactory.create(serviceModule, provideFirebaseAnalyticsProvider));
    // The SessionManagerService that BaseActivity, EmployeeService and RefreshTokenController
    // receive.
    this.provideSessionManagerServiceProvider = DoubleCheck.provider(ServiceModule_ProvideSessionManagerServiceFactory.create(serviceModule));
    // Read only by ConfigCatManager's injection.
    this.loggingCoordinatorProvider = DoubleCheck.provider(ServiceModule_LoggingCoordinatorFactory.create(serviceModule));
    // Read by the OrgPickerActivity and JobListActivity injections.
    this.provideRefreshTokenControllerProvider = DoubleCheck.provider(ServiceModule_ProvideRefreshTokenControllerFactory.create(serviceModule));
    // ForcedUpdateService provider, despite the "upgrade" wording of the factory and field.
    this.forcedUpgradeServiceProvider = DoubleCheck.provider(ServiceModule_ForcedUpgradeServiceFactory.create(serviceModule));
    this.provideSwitchUserTransactionProvider = DoubleCheck.provider(ServiceModule_ProvideSwitchUserTransactionFactory.create(serviceModule));
    // Its factory takes only the module, so the subscription manager and repository assigned at
    // the end of this method can come later.
    this.provideSubscriptionFactoryProvider = DoubleCheck.provider(ServiceModule_ProvideSubscriptionFactoryFactory.create(serviceModule));
    // Given to LoginActivity, HomeActivity and FLApplication.
    this.provideConfigCatManagerProvider = DoubleCheck.provider(ServiceModule_ProvideConfigCatManagerFactory.create(serviceModule));
    this.provideAuthenticationServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAuthenticationServiceFactory.create(serviceModule));
    // The TimeAttendanceService used by SessionManagerService and TimeClockCommentsFragment.
    this.provideTimeAttendanceServiceProvider = DoubleCheck.provider(ServiceModule_ProvideTimeAttendanceServiceFactory.create(serviceModule));
    // Token refresh timer service, read only by SessionManagerService's injection.
    this.providesRefreshServiceProvider = DoubleCheck.provider(ServiceModule_ProvidesRefreshServiceFactory.create(serviceModule));
    // initializeServiceProviders later hands this to the offline logging factory; because
    // initialize finishes first, its position within this method does not matter for that.
    this.loggingServiceProvider = DoubleCheck.provider(ServiceModule_LoggingServiceFactory.create(serviceModule));
    this.provideFeatureGroupManagerProvider = DoubleCheck.provider(ServiceModule_ProvideFeatureGroupManagerFactory.create(serviceModule));
    // Read only by BaseCreateAbsenceActivity's injection.
    this.provideCreateAbsenceFlowManagerProvider = DoubleCheck.provider(ServiceModule_ProvideCreateAbsenceFlowManagerFactory.create(serviceModule));
    // LocationPermissionHelper provider for the home and time clock screens.
    this.provideLocationActivityDelegateBridgeProvider = DoubleCheck.provider(ServiceModule_ProvideLocationActivityDelegateBridgeFactory.create(serviceModule));
    this.provideProfessionalGrowthServiceProvider = DoubleCheck.provider(ServiceModule_ProvideProfessionalGrowthServiceFactory.create(serviceModule));
    this.provideInsightsServiceProvider = DoubleCheck.provider(ServiceModule_ProvideInsightsServiceFactory.create(serviceModule));
    this.provideJobulatorServiceProvider = DoubleCheck.provider(ServiceModule_ProvideJobulatorServiceFactory.create(serviceModule));
    // Same client and config providers as the other API lines.
    this.provideRetrofitForFeedbackProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForFeedbackFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Injected into LoggingService.
    this.provideRetrofitForLoggingProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForLoggingFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Read only by FeedbackActivity's injection.
    this.feedbackServiceProvider = DoubleCheck.provider(ServiceModule_FeedbackServiceFactory.create(serviceModule));
    this.providePermissionCheckerBridgeProvider = DoubleCheck.provider(ServiceModule_ProvidePermissionCheckerBridgeFactory.create(serviceModule));
    // Injected into InboxNotificationService.
    this.provideRetrofitForNotificationsProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForNotificationsFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Injected into EmployeeService.
    this.provideRetrofitEmployeeCenterProvider = DoubleCheck.provider(APIModule_ProvideRetrofitEmployeeCenterFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Used by the directory list, recent contacts and global search injections.
    this.provideEmployeeServiceProvider = DoubleCheck.provider(ServiceModule_ProvideEmployeeServiceFactory.create(serviceModule));
    // Also returned by getTimeEventStateProvider through a raw cast.
    this.provideTimeSheetServiceProvider = DoubleCheck.provider(ServiceModule_ProvideTimeSheetServiceFactory.create(serviceModule));
    // Injected into TimeAttendanceService.
    this.provideRetrofitForTimeClockProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForTimeClockFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideGoogleApiServiceProvider = DoubleCheck.provider(ServiceModule_ProvideGoogleApiServiceFactory.create(serviceModule));
    // TimeSheetService receives this together with the time events API on the next line.
    this.provideRetrofitForTimesheetsProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForTimesheetsFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideRetrofitForTimeEventsProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForTimeEventsFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Injected into JobulatorService alongside the device API from the next line.
    this.provideRetrofitForJobulatorProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForJobulatorFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.providesRetrofitForDeviceProvider = DoubleCheck.provider(APIModule_ProvidesRetrofitForDeviceFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Backs the coordinator field of the job screens, the job widgets and JobListViewModel.
    this.provideJobulatorServiceCoordinatorProvider = DoubleCheck.provider(ServiceModule_ProvideJobulatorServiceCoordinatorFactory.create(serviceModule));
    // Used only by JobDetailActivity; a separate provider backs getDeviceCalendarReaderProvider.
    this.provideDeviceCalendarServiceProvider = DoubleCheck.provider(ServiceModule_ProvideDeviceCalendarServiceFactory.create(serviceModule));
    this.provideContentResolverFactoryProvider = DoubleCheck.provider(ServiceModule_ProvideContentResolverFactoryFactory.create(serviceModule));
    // Read only by InboxActivity's injection.
    this.inboxNotificationServiceProvider = DoubleCheck.provider(ServiceModule_InboxNotificationServiceFactory.create(serviceModule));
    this.provideUpdatesServiceProvider = DoubleCheck.provider(ServiceModule_ProvideUpdatesServiceFactory.create(serviceModule));
    // Injected into UpdatesService only; nothing else here reads it.
    this.provideRetrofitForUpdatesProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForUpdatesFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideRetrofitForProfessionalGrowthProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForProfessionalGrowthFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.provideAddressServiceProvider = DoubleCheck.provider(ServiceModule_ProvideAddressServiceFactory.create(serviceModule));
    this.provideRetrofitForInsightsProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForInsightsFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    // Feeds every subscription view model through the base view model injector.
    this.provideSubscriptionRepositoryProvider = DoubleCheck.provider(ServiceModule_ProvideSubscriptionRepositoryFactory.create(serviceModule));
    // Read only by SubscriptionFactory's injection.
    this.provideSubscriptionManagerProvider = DoubleCheck.provider(ServiceModule_ProvideSubscriptionManagerFactory.create(serviceModule));
  }
  /**
   * Runs after initialize and reads its fields. Plain copies share the same provider objects; the
   * other lines make new DoubleCheck wrappers over app.di3 providers or module factories. The
   * suppression covers the raw (Provider) casts, which assign without checking the element type.
   */
  @SuppressWarnings({"unchecked", "rawtypes"})
  private void initializeServiceProviders(final APIModule aPIModule, final ServiceModule serviceModule,
      final AppContext appContext) {
    // A plain copy adds no wrapper, so this field and provideRetrofitAuthenticationProvider are
    // the same object and cache one API.
    this.authenticationAPIProvider = provideRetrofitAuthenticationProvider;
    this.absenceAPIProvider = provideRetrofitForAbsencesProvider;
    this.jobulatorAPIProvider = provideRetrofitForJobulatorProvider;
    this.employeeCenterAPIProvider = provideRetrofitEmployeeCenterProvider;
    this.notificationsAPIProvider = provideRetrofitForNotificationsProvider;
    this.feedbackAPIProvider = provideRetrofitForFeedbackProvider;
    this.userProductsAPIProvider = provideRetrofitForUserProductsProvider;
    this.deviceAPIProvider = providesRetrofitForDeviceProvider;
    this.timeEventAPIProvider = provideRetrofitForTimeEventsProvider;
    // A fresh DoubleCheck, built here because no field from initialize provides this API; it uses
    // the same client and config providers as the others.
    this.getStatusAPIProvider = DoubleCheck.provider(APIModule_ProvideRetrofitForGetStatusFactory.create(aPIModule, provideOkHttpClientProvider, provideConfigServiceProvider));
    this.timeClockAPIProvider = provideRetrofitForTimeClockProvider;
    this.timeSheetsAPIProvider = provideRetrofitForTimesheetsProvider;
    this.professionalGrowthAPIProvider = provideRetrofitForProfessionalGrowthProvider;
    this.insightsAPIProvider = provideRetrofitForInsightsProvider;
    this.loggingAPIProvider = provideRetrofitForLoggingProvider;
    this.professionalGrowthServiceProvider = provideProfessionalGrowthServiceProvider;
    // The app.di3 ServiceProvider receives appContext and an integer id. DoubleCheck then caches
    // whatever it returns for this component, and the raw cast lets it be stored as
    // Provider<NetworkMonitor> without a type check.
    this.networkMonitorProvider = (Provider) DoubleCheck.provider(new ServiceProvider(appContext, 7));
    // Same pattern, using a RepositoryProvider; the time clock screens read the result.
    this.timeClockServiceProvider = (Provider) DoubleCheck.provider(new RepositoryProvider(appContext, 19));
    this.insightsServiceProvider = provideInsightsServiceProvider;
    // Backs BaseActivity's worker service field.
    this.absenceDependenciesProvider = (Provider) DoubleCheck.provider(new RepositoryProvider(appContext, 21));
    // Exposed only through its getter.
    this.playServicesAvailabilityProvider = (Provider) DoubleCheck.provider(new ServiceProvider(appContext, 5));
    this.userProductsServiceProvider = provideUserProductsServiceProvider;
    this.gsonProvider = provideGsonProvider;
    this.authenticationServiceProvider = provideAuthenticationServiceProvider;
    this.okHttpClientProvider = provideOkHttpClientProvider;
    // A Provider lambda reads provideFirebaseAnalyticsProvider when get() is first called.
    // DoubleCheck makes that happen once, so one AnalyticsLogger wraps the shared
    // FirebaseAnalytics.
    this.analyticsLoggerProvider = DoubleCheck.provider(() -> new AnalyticsLogger(provideFirebaseAnalyticsProvider.get()));
    this.firebaseAnalyticsProvider = provideFirebaseAnalyticsProvider;
    this.eventBusProvider = provideEventBusProvider;
    // A module factory used only here; the result is exposed only through its getter.
    this.instabugHelperProvider = DoubleCheck.provider(ServiceModule_ProvideInstabugHelperFactory.create(serviceModule));
    // Takes the LoggingService provider that initialize assigned, which is why this method has to
    // run after initialize.
    this.offlineLoggingServiceProvider = DoubleCheck.provider(ServiceModule_ProvideOfflineLoggingServiceFactory.create(serviceModule, loggingServiceProvider));
    // Backs BaseActivity's status helper field.
    this.appNavigatorProvider = DoubleCheck.provider(ServiceModule_ProvideAppNavigatorFactory.create(serviceModule));
    // Backs BaseActivity's log manager field.
    this.errorLogManagerProvider = (Provider) DoubleCheck.provider(new RepositoryProvider(appContext, 8));
    // Backs BaseActivity's token manager field.
    this.tokenManagerProvider = DoubleCheck.provider(ServiceModule_ProvideTokenManagerFactory.create(serviceModule));
    // Exposed only through its getter.
    this.dynatraceManagerProvider = (Provider) DoubleCheck.provider(new ServiceProvider(appContext, 3));
    // Backs BaseActivity's status repository field.
    this.statusRefresherProvider = DoubleCheck.provider(ServiceModule_ProvideStatusRefresherFactory.create(serviceModule));
    // Must be assigned before the next line, whose factory takes it.
    this.secureDataManagerProvider = DoubleCheck.provider(ServiceModule_ProvideSecureDataManagerFactory.create(serviceModule));
    // Gets the SecureDataManager provider just assigned; reversing these two lines would hand the
    // factory a null.
    this.authHeaderBuilderProvider = DoubleCheck.provider(ServiceModule_ProvideAuthHeaderBuilderFactory.create(serviceModule, secureDataManagerProvider));
    this.sessionManagerServiceProvider = provideSessionManagerServiceProvider;
    this.sessionStorageServiceProvider = provideSessionStorageServiceProvider;
    // Exposed only through its getter.
    this.preferencesStoreProvider = (Provider) DoubleCheck.provider(new RepositoryProvider(appContext, 18));
    this.crashReportingServiceProvider = provideCrashReportingServiceProvider;
    // Exposed only through its getter.
    this.applicationUserCacheProvider = (Provider) DoubleCheck.provider(new RepositoryProvider(appContext, 11));
    this.jobulatorServiceProvider = provideJobulatorServiceProvider;
    // A CoreServiceProvider, the only one used here; TimeClockLandingPageActivity and
    // CalendarActivity receive its result as their date service.
    this.dateTimeUtilsProvider = (Provider) DoubleCheck.provider(new CoreServiceProvider(appContext, 2));
    // Exposed only through its getter.
    this.instanceHolderProvider = (Provider) DoubleCheck.provider(new RepositoryProvider(appContext, 4));
    // Separate from provideDeviceCalendarServiceProvider, although both are typed
    // DeviceCalendarService.
    this.deviceCalendarReaderProvider = (Provider) DoubleCheck.provider(new RepositoryProvider(appContext, 6));
    // CalendarActivity receives this in its coordinator field.
    this.jobulatorServiceHolderProvider = (Provider) DoubleCheck.provider(new ServiceProvider(appContext, 6));
    this.featureGroupManagerProvider = provideFeatureGroupManagerProvider;
    this.configCatManagerProvider = provideConfigCatManagerProvider;
    // Backs the create-absence field of most absence screens and widgets, and
    // getCreateAbsenceFlowManagerProvider.
    this.createAbsenceFlowManagerProvider = (Provider) DoubleCheck.provider(new RepositoryProvider(appContext, 5));
    // DirectoryDetailActivity receives this as its employee service.
    this.deviceRepositoryProvider = (Provider) DoubleCheck.provider(new RepositoryProvider(appContext, 7));
  }

  /**
   * Sets every injected BaseActivity field; each activity's inject method starts here.
   */
  private void injectBaseActivityMembers(BaseActivity instance) {
    // BaseActivity's analytics field gets the AnalyticsLogger, not the AnalyticsService that
    // fragments receive.
    BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsLoggerProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    // Value comes from the AppContext-backed NetworkMonitor provider.
    BaseActivity_MembersInjector.injectNetworkStateProvider(instance, networkMonitorProvider.get());
    // The status repository field receives the StatusRefresher.
    BaseActivity_MembersInjector.injectGetStatusRepository(instance, statusRefresherProvider.get());
    // The status helper field receives the AppNavigator.
    BaseActivity_MembersInjector.injectGetStatusHelper(instance, appNavigatorProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    // The worker service field receives AbsenceDependencies, not the WorkerService that widgets
    // get.
    BaseActivity_MembersInjector.injectWorkerService(instance, absenceDependenciesProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectMTokenManager(instance, tokenManagerProvider.get());
    // This field receives the OfflineLoggingService built over the shared LoggingService.
    BaseActivity_MembersInjector.injectKibanaLoggingManager(instance, offlineLoggingServiceProvider.get());
    // The log manager field receives the ErrorLogManager from a RepositoryProvider.
    BaseActivity_MembersInjector.injectFlLogManager(instance, errorLogManagerProvider.get());
    // Same SecureDataManager that the auth header builder factory was given.
    BaseActivity_MembersInjector.injectSecureDataManager(instance, secureDataManagerProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
  }

  /**
   * Public overloads such as this one delegate to a private method that sets the fields and
   * returns the same object, so the ignored return loses nothing.
   */
  @Override
  public void inject(AbsenceService absenceService) {
    injectAbsenceService(absenceService);
  }

  @Override
  public void inject(AuthenticationService authenticationService) {
    injectAuthenticationService(authenticationService);
  }

  @Override
  public void inject(WorkerService workerService) {
    injectWorkerService(workerService);
  }

  @Override
  public void inject(UserProductsService userProductsService) {
    injectUserProductsService(userProductsService);
  }

  @Override
  public void inject(LoginActivity loginActivity) {
    injectLoginActivity(loginActivity);
  }

  @Override
  public void inject(FeatureGroupManager featureGroupManager) {
    injectFeatureGroupManager(featureGroupManager);
  }

  @Override
  public void inject(SessionManagerService sessionManagerService) {
    injectSessionManagerService(sessionManagerService);
  }

  @Override
  public void inject(AbsencesActivity absencesActivity) {
    injectAbsencesActivity(absencesActivity);
  }

  @Override
  public void inject(AbsencesWidgetFragment absencesWidgetFragment) {
    injectAbsencesWidgetFragment(absencesWidgetFragment);
  }

  @Override
  public void inject(LeaveBalancesWidgetFragment leaveBalancesWidgetFragment) {
    injectLeaveBalancesWidgetFragment(leaveBalancesWidgetFragment);
  }

  @Override
  public void inject(HomeActivity homeActivity) {
    injectHomeActivity(homeActivity);
  }

  @Override
  public void inject(ApprovedAbsencesWidgetFragment approvedAbsencesWidgetFragment) {
    injectApprovedAbsencesWidgetFragment(approvedAbsencesWidgetFragment);
  }

  @Override
  public void inject(FeedbackService feedbackService) {
    injectFeedbackService(feedbackService);
  }

  @Override
  public void inject(LoggingService loggingService) {
    injectLoggingService(loggingService);
  }

  @Override
  public void inject(LoggingCoordinator loggingCoordinator) {
    injectLoggingCoordinator(loggingCoordinator);
  }

  @Override
  public void inject(FeedbackActivity feedbackActivity) {
    injectFeedbackActivity(feedbackActivity);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    injectSettingsActivity(settingsActivity);
  }

  @Override
  public void inject(InboxNotificationService inboxNotificationService) {
    injectInboxNotificationService(inboxNotificationService);
  }

  @Override
  public void inject(AbsencesOverviewFragment absencesOverviewFragment) {
    injectAbsencesOverviewFragment(absencesOverviewFragment);
  }

  @Override
  public void inject(LeaveBalancesOverviewFragment leaveBalancesOverviewFragment) {
    injectLeaveBalancesOverviewFragment(leaveBalancesOverviewFragment);
  }

  @Override
  public void inject(ApprovedAbsencesOverviewFragment approvedAbsencesOverviewFragment) {
    injectApprovedAbsencesOverviewFragment(approvedAbsencesOverviewFragment);
  }

  @Override
  public void inject(AbsencesListFragment absencesListFragment) {
    injectAbsencesListFragment(absencesListFragment);
  }

  /**
   * Java picks an overload by the argument's compile-time type, so a subclass passed as a
   * BaseActivity gets only the base fields, not the ones its own inject method would add.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * Sets only the two base fragment fields, even when the object is a subclass passed as a
   * BaseFragment.
   */
  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  @Override
  public void inject(EmployeeService injectEmployeeService) {
    injectEmployeeService(injectEmployeeService);
  }

  /**
   * A subclass passed as BaseTabBarActivity gets the base and tab-bar fields only.
   */
  @Override
  public void inject(BaseTabBarActivity baseTabBarActivity) {
    injectBaseTabBarActivity(baseTabBarActivity);
  }

  /**
   * A subclass passed as BottomNavActivity gets the base and bottom-nav fields only.
   */
  @Override
  public void inject(BottomNavActivity bottomNavActivity) {
    injectBottomNavActivity(bottomNavActivity);
  }

  @Override
  public void inject(DirectoryListActivity directoryListActivity) {
    injectDirectoryListActivity(directoryListActivity);
  }

  @Override
  public void inject(RecentContactsFragment injectRecentContactsFragment) {
    injectRecentContactsFragment(injectRecentContactsFragment);
  }

  @Override
  public void inject(OrgPickerActivity orgPickerActivity) {
    injectOrgPickerActivity(orgPickerActivity);
  }

  @Override
  public void inject(RolePickerActivity rolePickerActivity) {
    injectRolePickerActivity(rolePickerActivity);
  }

  @Override
  public void inject(AdminApprovalsWidgetFragment adminApprovalsWidgetFragment) {
    injectAdminApprovalsWidgetFragment(adminApprovalsWidgetFragment);
  }

  @Override
  public void inject(AdminApprovalsListFragment adminApprovalsListFragment) {
    injectAdminApprovalsListFragment(adminApprovalsListFragment);
  }

  @Override
  public void inject(AdminAbsencesTodayWidgetFragment adminAbsencesTodayWidgetFragment) {
    injectAdminAbsencesTodayWidgetFragment(adminAbsencesTodayWidgetFragment);
  }

  @Override
  public void inject(AdminOverviewWidgetFragment adminOverviewWidgetFragment) {
    injectAdminOverviewWidgetFragment(adminOverviewWidgetFragment);
  }

  @Override
  public void inject(WidgetOrderActivity widgetOrderActivity) {
    injectWidgetOrderActivity(widgetOrderActivity);
  }

  @Override
  public void inject(EnableBiometricLogin enableBiometricLogin) {
    injectEnableBiometricLogin(enableBiometricLogin);
  }

  @Override
  public void inject(TimeClockWidgetFragment timeClockWidgetFragment) {
    injectTimeClockWidgetFragment(timeClockWidgetFragment);
  }

  @Override
  public void inject(TimeClockHistoryFragment timeClockHistoryFragment) {
    injectTimeClockHistoryFragment(timeClockHistoryFragment);
  }

  @Override
  public void inject(TimeAttendanceService timeAttendanceService) {
    injectTimeAttendanceService(timeAttendanceService);
  }

  @Override
  public void inject(TimeEventActivity timeEventActivity) {
    injectTimeEventActivity(timeEventActivity);
  }

  @Override
  public void inject(TimeClockLandingPageActivity timeClockLandingPageActivity) {
    injectTimeClockLandingPageActivity(timeClockLandingPageActivity);
  }

  @Override
  public void inject(TimeClockCommentSelectionActivity timeClockCommentSelectionActivity) {
    injectTimeClockCommentSelectionActivity(timeClockCommentSelectionActivity);
  }

  @Override
  public void inject(TimeClockCommentsFragment timeClockCommentsFragment) {
    injectTimeClockCommentsFragment(timeClockCommentsFragment);
  }

  @Override
  public void inject(LocationPermissionActivity locationPermissionActivity) {
    injectLocationPermissionActivity(locationPermissionActivity);
  }

  /**
   * Fills the helper's fields through the delegate-bridge injector; the helper passed in need not
   * be the one held by provideLocationActivityDelegateBridgeProvider.
   */
  @Override
  public void inject(LocationPermissionHelper locationActivityDelegateBridge) {
    injectLocationActivityDelegateBridge(locationActivityDelegateBridge);
  }

  @Override
  public void inject(CreateAbsenceSubstituteSearchActivity createAbsenceSubstituteSearchActivity) {
    injectCreateAbsenceSubstituteSearchActivity(createAbsenceSubstituteSearchActivity);
  }

  @Override
  public void inject(AbsenceDetailsActivity absenceDetailsActivity) {
    injectAbsenceDetailsActivity(absenceDetailsActivity);
  }

  @Override
  public void inject(TimeSheetWidgetFragment timeSheetWidgetFragment) {
    injectTimeSheetWidgetFragment(timeSheetWidgetFragment);
  }

  @Override
  public void inject(TimeSheetService timeSheetService) {
    injectTimeSheetService(timeSheetService);
  }

  /**
   * Sets only the base activity fields; an add or edit screen passed as this type goes no further.
   */
  @Override
  public void inject(AbstractTimeEntryActivity abstractTimeEntryActivity) {
    injectAbstractTimeEntryActivity(abstractTimeEntryActivity);
  }

  @Override
  public void inject(AddTimeEntryActivity addTimeEntryActivity) {
    injectAddTimeEntryActivity(addTimeEntryActivity);
  }

  @Override
  public void inject(EditTimeEntryActivity editTimeEntryActivity) {
    injectEditTimeEntryActivity(editTimeEntryActivity);
  }

  @Override
  public void inject(TimeClockEventDetailsActivity timeClockEventDetailsActivity) {
    injectTimeClockEventDetailsActivity(timeClockEventDetailsActivity);
  }

  @Override
  public void inject(TimeSheetsWeekViewActivity timeSheetsWeekViewActivity) {
    injectTimeSheetsWeekViewActivity(timeSheetsWeekViewActivity);
  }

  @Override
  public void inject(TimeSheetsWeekViewListAdapter timeSheetsWeekViewListAdapter) {
    injectTimeSheetsWeekViewListAdapter(timeSheetsWeekViewListAdapter);
  }

  @Override
  public void inject(TimeSheetsDayViewActivity timeSheetsDayViewActivity) {
    injectTimeSheetsDayViewActivity(timeSheetsDayViewActivity);
  }

  @Override
  public void inject(TimeSheetsSubmissionActivity timeSheetsSubmissionActivity) {
    injectTimeSheetsSubmissionActivity(timeSheetsSubmissionActivity);
  }

  @Override
  public void inject(JobulatorServiceCoordinator jobulatorServiceCoordinator) {
    injectJobulatorServiceCoordinator(jobulatorServiceCoordinator);
  }

  @Override
  public void inject(JobulatorService jobulatorService) {
    injectJobulatorService(jobulatorService);
  }

  @Override
  public void inject(JobListActivity jobListActivity) {
    injectJobListActivity(jobListActivity);
  }

  @Override
  public void inject(DatePickerFragment datePickerFragment) {
    injectDatePickerFragment(datePickerFragment);
  }

  @Override
  public void inject(TimePickerFragment timePickerFragment) {
    injectTimePickerFragment(timePickerFragment);
  }

  @Override
  public void inject(AvailableJobsWidgetFragment availableJobsWidgetFragment) {
    injectAvailableJobsWidgetFragment(availableJobsWidgetFragment);
  }

  @Override
  public void inject(ScheduledJobWidget scheduledJobWidget) {
    injectScheduledJobWidget(scheduledJobWidget);
  }

  @Override
  public void inject(JobDetailActivity jobDetailActivity) {
    injectJobDetailActivity(jobDetailActivity);
  }

  @Override
  public void inject(CalendarActivity calendarActivity) {
    injectCalendarActivity(calendarActivity);
  }

  @Override
  public void inject(ChooseCalendarDialog chooseCalendarDialog) {
    injectChooseCalendarDialog(chooseCalendarDialog);
  }

  @Override
  public void inject(RoleListViewAdapter roleListViewAdapter) {
    injectRoleListViewAdapter(roleListViewAdapter);
  }

  @Override
  public void inject(InboxActivity inboxActivity) {
    injectInboxActivity(inboxActivity);
  }

  @Override
  public void inject(ForcedUpdateService forcedUpdateService) {
    injectForcedUpdateService(forcedUpdateService);
  }

  @Override
  public void inject(DirectoryDetailActivity directoryDetailActivity) {
    injectDirectoryDetailActivity(directoryDetailActivity);
  }

  @Override
  public void inject(SwitchUserTransaction switchUserTransaction) {
    injectSwitchUserTransaction(switchUserTransaction);
  }

  @Override
  public void inject(WhatsNewWidgetFragment whatsNewWidgetFragment) {
    injectWhatsNewWidgetFragment(whatsNewWidgetFragment);
  }

  @Override
  public void inject(SurveyWidgetFragment surveyWidgetFragment) {
    injectSurveyWidgetFragment(surveyWidgetFragment);
  }

  @Override
  public void inject(NewVersionWidgetFragment newVersionWidgetFragment) {
    injectNewVersionWidgetFragment(newVersionWidgetFragment);
  }

  @Override
  public void inject(HeaderIntermediary headerIntermediary) {
    injectHeaderIntermediary(headerIntermediary);
  }

  @Override
  public void inject(UpdatesService updatesService) {
    injectUpdatesService(updatesService);
  }

  @Override
  public void inject(ReleaseNotesActivity releaseNotesActivity) {
    injectReleaseNotesActivity(releaseNotesActivity);
  }

  @Override
  public void inject(ScheduledMaintenanceWidgetFragment scheduledMaintenanceWidgetFragment) {
    injectScheduledMaintenanceWidgetFragment(scheduledMaintenanceWidgetFragment);
  }

  @Override
  public void inject(AdminAbsencesListActivity adminAbsencesListActivity) {
    injectAdminAbsencesListActivity(adminAbsencesListActivity);
  }

  @Override
  public void inject(RefreshAesopTokenTimerService refreshAesopTokenTimerService) {
    injectRefreshAesopTokenTimerService(refreshAesopTokenTimerService);
  }

  @Override
  public void inject(ProfessionalGrowthService professionalGrowthService) {
    injectProfessionalGrowthService(professionalGrowthService);
  }

  @Override
  public void inject(ProfessionalGrowthActivityCheckInWidgetFragment professionalGrowthActivityCheckInWidgetFragment) {
    injectProfessionalGrowthActivityCheckInWidgetFragment(professionalGrowthActivityCheckInWidgetFragment);
  }

  @Override
  public void inject(ProfessionalGrowthMainWidgetFragment professionalGrowthMainWidgetFragment) {
    injectProfessionalGrowthMainWidgetFragment(professionalGrowthMainWidgetFragment);
  }

  @Override
  public void inject(PgActivityFragment pgActivityFragment) {
    injectPgActivityFragment(pgActivityFragment);
  }

  @Override
  public void inject(GlobalSearchActivity globalSearchActivity) {
    injectGlobalSearchActivity(globalSearchActivity);
  }

  @Override
  public void inject(CreateAbsenceFlowManager createAbsenceFlowManager) {
    injectCreateAbsenceFlowManager(createAbsenceFlowManager);
  }

  @Override
  public void inject(BaseCreateAbsenceActivity baseCreateAbsenceActivity) {
    injectBaseCreateAbsenceActivity(baseCreateAbsenceActivity);
  }

  @Override
  public void inject(CreateAbsenceReviewActivity createAbsenceReviewActivity) {
    injectCreateAbsenceReviewActivity(createAbsenceReviewActivity);
  }

  @Override
  public void inject(InsightsService insightsService) {
    injectInsightsService(insightsService);
  }

  /**
   * A subclass passed as AbstractInsightsActivity gets the tab-bar and insights fields set here.
   */
  @Override
  public void inject(AbstractInsightsActivity abstractInsightsActivity) {
    injectAbstractInsightsActivity(abstractInsightsActivity);
  }

  @Override
  public void inject(InsightsFilterActivity insightsFilterActivity) {
    injectInsightsFilterActivity(insightsFilterActivity);
  }

  @Override
  public void inject(InsightsLandingPageActivity insightsLandingPageActivity) {
    injectInsightsLandingPageActivity(insightsLandingPageActivity);
  }

  @Override
  public void inject(AbsencesByReasonInsightsWidgetFragment absencesByReasonInsightsWidgetFragment) {
    injectAbsencesByReasonInsightsWidgetFragment(absencesByReasonInsightsWidgetFragment);
  }

  @Override
  public void inject(ApplicantByReferralSourceInsightsWidgetFragment applicantByReferralSourceInsightsWidgetFragment) {
    injectApplicantByReferralSourceInsightsWidgetFragment(applicantByReferralSourceInsightsWidgetFragment);
  }

  /**
   * A subclass passed as this type gets the insights and date fields set here.
   */
  @Override
  public void inject(AbstractInsightsWidgetFragment abstractInsightsWidgetFragment) {
    injectAbstractInsightsWidgetFragment(abstractInsightsWidgetFragment);
  }

  @Override
  public void inject(AbsenceFillRatesFragment absenceFillRatesFragment) {
    injectAbsenceFillRatesFragment(absenceFillRatesFragment);
  }

  @Override
  public void inject(MetricsByMonthActivity metricsByMonthActivity) {
    injectMetricsByMonthActivity(metricsByMonthActivity);
  }

  /**
   * Sets the application's fields from the same cached instances that screens use.
   */
  @Override
  public void inject(FLApplication flApplication) {
    injectFLApplication(flApplication);
  }

  @Override
  public void inject(FLFirebaseMessagingService flFirebaseMessagingService) {
    injectFLFirebaseMessagingService(flFirebaseMessagingService);
  }

  @Override
  public void inject(DiagnosticsActivity diagnosticsActivity) {
    injectDiagnosticsActivity(diagnosticsActivity);
  }

  @Override
  public void inject(JobListViewModel jobListViewModel) {
    injectJobListViewModel(jobListViewModel);
  }

  @Override
  public void inject(SettingsViewModel settingsViewModel) {
    injectSettingsViewModel(settingsViewModel);
  }

  @Override
  public void inject(JobFiltersViewModel jobFiltersViewModel) {
    injectJobFiltersViewModel(jobFiltersViewModel);
  }

  @Override
  public void inject(SubscriptionDetailsViewModel subscriptionDetailsViewModel) {
    injectSubscriptionDetailsViewModel(subscriptionDetailsViewModel);
  }

  @Override
  public void inject(SubscriptionRepository repository) {
    injectSubscriptionRepository(repository);
  }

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
     * Fills five fields. The AbsenceAPI is the same one the getter exposes, and the event bus is
     * the shared one.
     */
    private AbsenceService injectAbsenceService(AbsenceService instance) {
        AbsenceService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        AbsenceService_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        AbsenceService_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        AbsenceService_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        AbsenceService_MembersInjector.injectAbsenceAPI(instance, provideRetrofitForAbsencesProvider.get());
        return instance;
    }

    /**
     * The API, config service and session storage given here are the same instances the rest of
     * the component uses.
     */
    private AuthenticationService injectAuthenticationService(AuthenticationService instance) {
        AuthenticationService_MembersInjector.injectAuthenticationAPI(instance, provideRetrofitAuthenticationProvider.get());
        AuthenticationService_MembersInjector.injectConfigService(instance, provideConfigServiceProvider.get());
        AuthenticationService_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        return instance;
    }

    /**
     * Only the AbsenceAPI is set, the same one AbsenceService receives.
     */
    private WorkerService injectWorkerService(WorkerService instance) {
        WorkerService_MembersInjector.injectAbsenceAPI(instance, provideRetrofitForAbsencesProvider.get());
        return instance;
    }

    /**
     * Fills nine fields, including both the configuration and user products APIs. The header
     * intermediary, impersonation, session storage and crash reporting objects are the same ones
     * the OkHttp client factory was given.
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
     * Base fields first, then login's own, with no bottom-nav or tab-bar fields set.
     */
    private LoginActivity injectLoginActivity(LoginActivity instance) {
        injectBaseActivityMembers(instance);
        LoginActivity_MembersInjector.injectConfigService(instance, provideConfigServiceProvider.get());
        LoginActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        LoginActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        LoginActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        LoginActivity_MembersInjector.injectSwitchUserTransaction(instance, provideSwitchUserTransactionProvider.get());
        LoginActivity_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
        LoginActivity_MembersInjector.injectConfigCatManager(instance, provideConfigCatManagerProvider.get());
        return instance;
    }

    /**
     * Sets the user products and session storage fields only.
     */
    private FeatureGroupManager injectFeatureGroupManager(FeatureGroupManager instance) {
        FeatureGroupManager_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        FeatureGroupManager_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        return instance;
    }

    /**
     * Fills ten fields, including the token refresh timer service and the LoggingService that the
     * getter also returns.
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
        SessionManagerService_MembersInjector.injectLoggingService(instance, loggingServiceProvider.get());
        return instance;
    }

    /**
     * Uses the bottom-nav injectors after the base ones. The create-absence field receives the
     * AbsenceRequestService, not the ServiceModule flow manager.
     */
    private AbsencesActivity injectAbsencesActivity(AbsencesActivity instance) {
        injectBaseActivityMembers(instance);
        BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
        AbsencesActivity_MembersInjector.injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
        return instance;
    }

    /**
     * Base fragment fields first, then the absence service and the AbsenceRequestService.
     */
    private AbsencesWidgetFragment injectAbsencesWidgetFragment(AbsencesWidgetFragment instance) {
        BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
        BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        AbsencesWidgetFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
        AbsencesWidgetFragment_MembersInjector.injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
        return instance;
    }

    /**
     * Receives the WorkerService, unlike BaseActivity, whose worker field receives
     * AbsenceDependencies.
     */
    private LeaveBalancesWidgetFragment injectLeaveBalancesWidgetFragment(LeaveBalancesWidgetFragment instance) {
        BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
        BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        LeaveBalancesWidgetFragment_MembersInjector.injectWorkerService(instance, provideWorkerServiceProvider.get());
        LeaveBalancesWidgetFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        LeaveBalancesWidgetFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
        return instance;
    }

    /**
     * Uses the tab-bar injectors, then seven home fields, among them the LocationPermissionHelper
     * and both the professional growth and insights services.
     */
    private HomeActivity injectHomeActivity(HomeActivity instance) {
        injectBaseActivityMembers(instance);
        BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
        HomeActivity_MembersInjector.injectLocationActivityDelegateBridge(instance, provideLocationActivityDelegateBridgeProvider.get());
        HomeActivity_MembersInjector.injectProfessionalGrowthService(instance, provideProfessionalGrowthServiceProvider.get());
        HomeActivity_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
        HomeActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        HomeActivity_MembersInjector.injectJobulatorService(instance, provideJobulatorServiceProvider.get());
        HomeActivity_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
        HomeActivity_MembersInjector.injectConfigCatManager(instance, provideConfigCatManagerProvider.get());
        return instance;
    }

    /**
     * Gets both the AbsenceService and the WorkerService, plus the AbsenceRequestService in its
     * create-absence field.
     */
    private ApprovedAbsencesWidgetFragment injectApprovedAbsencesWidgetFragment(ApprovedAbsencesWidgetFragment instance) {
        BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
        BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        ApprovedAbsencesWidgetFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
        ApprovedAbsencesWidgetFragment_MembersInjector.injectWorkerService(instance, provideWorkerServiceProvider.get());
        ApprovedAbsencesWidgetFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        ApprovedAbsencesWidgetFragment_MembersInjector.injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
        return instance;
    }

    /**
     * Sets the API and user products service; FeedbackActivity receives its FeedbackService from a
     * separate provider.
     */
    private FeedbackService injectFeedbackService(FeedbackService instance) {
        FeedbackService_MembersInjector.injectFeedbackAPI(instance, provideRetrofitForFeedbackProvider.get());
        FeedbackService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        return instance;
    }

    /**
     * The LoggingAPI set here is the one getLoggingAPIProvider returns.
     */
    private LoggingService injectLoggingService(LoggingService instance) {
        LoggingService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        LoggingService_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        LoggingService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
        LoggingService_MembersInjector.injectLoggingAPI(instance, provideRetrofitForLoggingProvider.get());
        return instance;
    }

    /**
     * Receives the same LoggingService that getLoggingServiceProvider returns.
     */
    private LoggingCoordinator injectLoggingCoordinator(LoggingCoordinator instance) {
        LoggingCoordinator_MembersInjector.injectLoggingService(instance, loggingServiceProvider.get());
        LoggingCoordinator_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        LoggingCoordinator_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        return instance;
    }

  /**
   * Base fields plus the FeedbackService; no bottom-nav fields.
   */
  private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
    injectBaseActivityMembers(instance);
    FeedbackActivity_MembersInjector.injectFeedbackService(instance, feedbackServiceProvider.get());
    return instance;
  }

  /**
   * The crash reporting service is set twice, by the bottom-nav and settings injectors, both times
   * with the same cached instance, so the order does not matter.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    SettingsActivity_MembersInjector.injectJobulatorService(instance, provideJobulatorServiceProvider.get());
    SettingsActivity_MembersInjector.injectPermissionCheckerBridge(instance, providePermissionCheckerBridgeProvider.get());
    SettingsActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    SettingsActivity_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  /**
   * Sets only the NotificationsAPI.
   */
  private InboxNotificationService injectInboxNotificationService(InboxNotificationService instance) {
    InboxNotificationService_MembersInjector.injectNotificationsAPI(instance, provideRetrofitForNotificationsProvider.get());
    return instance;
  }

  /**
   * Base fragment fields, then the absence service, session storage and the AbsenceRequestService.
   */
  private AbsencesOverviewFragment injectAbsencesOverviewFragment(AbsencesOverviewFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
    return instance;
  }

  /**
   * Sets its fields through the absences overview fragment's injector, so only the fields declared
   * on that type are set.
   */
  private LeaveBalancesOverviewFragment injectLeaveBalancesOverviewFragment(LeaveBalancesOverviewFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
    return instance;
  }

  /**
   * Also goes through the absences overview fragment's injector, like the leave balances overview.
   */
  private ApprovedAbsencesOverviewFragment injectApprovedAbsencesOverviewFragment(ApprovedAbsencesOverviewFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
    return instance;
  }

  /**
   * Adds only the absence service to the base fragment fields.
   */
  private AbsencesListFragment injectAbsencesListFragment(AbsencesListFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbsencesListFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    injectBaseActivityMembers(instance);
    return instance;
  }

  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Gets the employee center API together with the shared session manager and preferences.
   */
  private EmployeeService injectEmployeeService(EmployeeService instance) {
    EmployeeService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    EmployeeService_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    EmployeeService_MembersInjector.injectEmployeeCenterAPI(instance, provideRetrofitEmployeeCenterProvider.get());
    EmployeeService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    EmployeeService_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Base fields plus the three tab-bar fields.
   */
  private BaseTabBarActivity injectBaseTabBarActivity(BaseTabBarActivity instance) {
    injectBaseActivityMembers(instance);
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    return instance;
  }

  /**
   * Base fields plus the three bottom-nav fields that many screens below repeat.
   */
  private BottomNavActivity injectBottomNavActivity(BottomNavActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    return instance;
  }

  /**
   * Receives the ServiceModule EmployeeService, unlike DirectoryDetailActivity.
   */
  private DirectoryListActivity injectDirectoryListActivity(DirectoryListActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    DirectoryListActivity_MembersInjector.injectEmployeeService(instance, provideEmployeeServiceProvider.get());
    return instance;
  }

  /**
   * Receives the same EmployeeService as the directory list.
   */
  private RecentContactsFragment injectRecentContactsFragment(RecentContactsFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    RecentContactsFragment_MembersInjector.injectEmployeeService(instance, provideEmployeeServiceProvider.get());
    return instance;
  }

  /**
   * Sets no bottom-nav fields; adds switch-user, crash reporting and the refresh token controller.
   */
  private OrgPickerActivity injectOrgPickerActivity(OrgPickerActivity instance) {
    injectBaseActivityMembers(instance);
    OrgPickerActivity_MembersInjector.injectSwitchUserTransaction(instance, provideSwitchUserTransactionProvider.get());
    OrgPickerActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    OrgPickerActivity_MembersInjector.injectMRefreshTokenController(instance, provideRefreshTokenControllerProvider.get());
    return instance;
  }

  /**
   * Sets the forced update and date fields through its own injector rather than the bottom-nav
   * one.
   */
  private RolePickerActivity injectRolePickerActivity(RolePickerActivity instance) {
    injectBaseActivityMembers(instance);
    RolePickerActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    RolePickerActivity_MembersInjector.injectSwitchUserTransaction(instance, provideSwitchUserTransactionProvider.get());
    RolePickerActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    RolePickerActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Base fragment fields plus absence, date and session storage.
   */
  private AdminApprovalsWidgetFragment injectAdminApprovalsWidgetFragment(
      AdminApprovalsWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AdminApprovalsWidgetFragment_MembersInjector.injectAbsenceService(
        instance, absenceServiceProvider.get());
    AdminApprovalsWidgetFragment_MembersInjector.injectDateService(
        instance, provideDateServiceProvider.get());
    AdminApprovalsWidgetFragment_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    return instance;
  }

  /**
   * Same services as the approvals widget.
   */
  private AdminApprovalsListFragment injectAdminApprovalsListFragment(
      AdminApprovalsListFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AdminApprovalsListFragment_MembersInjector.injectAbsenceService(
        instance, absenceServiceProvider.get());
    AdminApprovalsListFragment_MembersInjector.injectDateService(
        instance, provideDateServiceProvider.get());
    AdminApprovalsListFragment_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    return instance;
  }

  /**
   * Only the absence service is added to the base fragment fields.
   */
  private AdminAbsencesTodayWidgetFragment injectAdminAbsencesTodayWidgetFragment(
      AdminAbsencesTodayWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AdminAbsencesTodayWidgetFragment_MembersInjector.injectAbsenceService(
        instance, absenceServiceProvider.get());
    return instance;
  }

  /**
   * Absence and date services added to the base fragment fields.
   */
  private AdminOverviewWidgetFragment injectAdminOverviewWidgetFragment(
      AdminOverviewWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AdminOverviewWidgetFragment_MembersInjector.injectAbsenceService(
        instance, absenceServiceProvider.get());
    AdminOverviewWidgetFragment_MembersInjector.injectDateService(
        instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Sets professional growth through a setter call instead of a members injector, and sets no
   * bottom-nav or tab-bar fields.
   */
  private WidgetOrderActivity injectWidgetOrderActivity(WidgetOrderActivity instance) {
    injectBaseActivityMembers(instance);
    instance.setProfessionalGrowthService(provideProfessionalGrowthServiceProvider.get());
    return instance;
  }

  /**
   * Sets no base fragment fields; analytics is set through this type's own injector with the
   * AnalyticsService.
   */
  private EnableBiometricLogin injectEnableBiometricLogin(EnableBiometricLogin instance) {
    EnableBiometricLogin_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    EnableBiometricLogin_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    EnableBiometricLogin_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    EnableBiometricLogin_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    return instance;
  }

  /**
   * Its time attendance field receives the TimeClockService, not the TimeAttendanceService.
   */
  private TimeClockWidgetFragment injectTimeClockWidgetFragment(TimeClockWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    TimeClockWidgetFragment_MembersInjector.injectTimeAttendanceService(
        instance, timeClockServiceProvider.get());
    TimeClockWidgetFragment_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    TimeClockWidgetFragment_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    return instance;
  }

  /**
   * Adds the TimeSheetService to the base fragment fields.
   */
  private TimeClockHistoryFragment injectTimeClockHistoryFragment(
      TimeClockHistoryFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    TimeClockHistoryFragment_MembersInjector.injectTimeSheetService(
        instance, provideTimeSheetServiceProvider.get());
    return instance;
  }

  /**
   * The TimeClockAPI and header intermediary are the shared instances.
   */
  private TimeAttendanceService injectTimeAttendanceService(TimeAttendanceService instance) {
    TimeAttendanceService_MembersInjector.injectTimeClockAPI(
        instance, provideRetrofitForTimeClockProvider.get());
    TimeAttendanceService_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    TimeAttendanceService_MembersInjector.injectDateService(
        instance, provideDateServiceProvider.get());
    TimeAttendanceService_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    TimeAttendanceService_MembersInjector.injectHeaderIntermediary(
        instance, provideHeaderIntermediaryProvider.get());
    return instance;
  }

  /**
   * Bottom-nav fields, then the TimeClockService and the LocationPermissionHelper.
   */
  private TimeEventActivity injectTimeEventActivity(TimeEventActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    TimeEventActivity_MembersInjector.injectTimeAttendanceService(
        instance, timeClockServiceProvider.get());
    TimeEventActivity_MembersInjector.injectLocationActivityDelegateBridge(
        instance, provideLocationActivityDelegateBridgeProvider.get());
    return instance;
  }

  /**
   * Its date service field receives DateTimeUtils rather than DateService.
   */
  private TimeClockLandingPageActivity injectTimeClockLandingPageActivity(
      TimeClockLandingPageActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    TimeClockLandingPageActivity_MembersInjector.injectTimeAttendanceService(
        instance, timeClockServiceProvider.get());
    TimeClockLandingPageActivity_MembersInjector.injectLocationActivityDelegateBridge(
        instance, provideLocationActivityDelegateBridgeProvider.get());
    TimeClockLandingPageActivity_MembersInjector.injectDateService(
        instance, dateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Base and bottom-nav fields only.
   */
  private TimeClockCommentSelectionActivity injectTimeClockCommentSelectionActivity(
      TimeClockCommentSelectionActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    return instance;
  }

  /**
   * Receives the TimeAttendanceService, unlike the time clock widget and the landing page.
   */
  private TimeClockCommentsFragment injectTimeClockCommentsFragment(
      TimeClockCommentsFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    TimeClockCommentsFragment_MembersInjector.injectTimeAttendanceService(
        instance, provideTimeAttendanceServiceProvider.get());
    TimeClockCommentsFragment_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    return instance;
  }

  /**
   * Adds only the permission checker bridge.
   */
  private LocationPermissionActivity injectLocationPermissionActivity(
      LocationPermissionActivity instance) {
    injectBaseActivityMembers(instance);
    LocationPermissionActivity_MembersInjector.injectPermissionCheckerBridge(
        instance, providePermissionCheckerBridgeProvider.get());
    return instance;
  }

  /**
   * Fills a LocationPermissionHelper with the Google API service, preferences and user products
   * service.
   */
  private LocationPermissionHelper injectLocationActivityDelegateBridge(
      LocationPermissionHelper instance) {
    LocationActivityDelegateBridge_MembersInjector.injectGoogleApiService(
        instance, provideGoogleApiServiceProvider.get());
    LocationActivityDelegateBridge_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    LocationActivityDelegateBridge_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    return instance;
  }

  /**
   * Adds only crash reporting, with no bottom-nav fields.
   */
  private CreateAbsenceSubstituteSearchActivity injectCreateAbsenceSubstituteSearchActivity(
      CreateAbsenceSubstituteSearchActivity instance) {
    injectBaseActivityMembers(instance);
    CreateAbsenceSubstituteSearchActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    return instance;
  }

    /**
     * Bottom-nav fields, then the AbsenceRequestService in its create-absence field.
     */
    private AbsenceDetailsActivity injectAbsenceDetailsActivity(AbsenceDetailsActivity instance) {
        injectBaseActivityMembers(instance);
        BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
        AbsenceDetailsActivity_MembersInjector.injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
        return instance;
    }

    /**
     * Time sheet, date and session storage added to the base fragment fields.
     */
    private TimeSheetWidgetFragment injectTimeSheetWidgetFragment(TimeSheetWidgetFragment instance) {
        BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
        BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        TimeSheetWidgetFragment_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        TimeSheetWidgetFragment_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        TimeSheetWidgetFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        return instance;
    }

    /**
     * Gets both the time sheets and the time events APIs, sharing the client they were built on.
     */
    private TimeSheetService injectTimeSheetService(TimeSheetService instance) {
        TimeSheetService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        TimeSheetService_MembersInjector.injectTimeSheetsAPI(instance, provideRetrofitForTimesheetsProvider.get());
        TimeSheetService_MembersInjector.injectTimeEventAPI(instance, provideRetrofitForTimeEventsProvider.get());
        TimeSheetService_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        TimeSheetService_MembersInjector.injectHeaderIntermediary(instance, provideHeaderIntermediaryProvider.get());
        return instance;
    }

    /**
     * Sets only the base activity fields.
     */
    private AbstractTimeEntryActivity injectAbstractTimeEntryActivity(AbstractTimeEntryActivity instance) {
        injectBaseActivityMembers(instance);
        // TimeEntryActivity takes its time sheet and date services from the component itself.
        return instance;
    }

    /**
     * Base fields only, as for the abstract time entry screen.
     */
    private AddTimeEntryActivity injectAddTimeEntryActivity(AddTimeEntryActivity instance) {
        injectBaseActivityMembers(instance);
        // TimeEntryActivity takes its time sheet and date services from the component itself.
        return instance;
    }

    /**
     * Base fields only, as for the add screen.
     */
    private EditTimeEntryActivity injectEditTimeEntryActivity(EditTimeEntryActivity instance) {
        injectBaseActivityMembers(instance);
        // TimeEntryActivity takes its time sheet and date services from the component itself.
        return instance;
    }

    /**
     * Bottom-nav fields plus the TimeSheetService.
     */
    private TimeClockEventDetailsActivity injectTimeClockEventDetailsActivity(TimeClockEventDetailsActivity instance) {
        injectBaseActivityMembers(instance);
        BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
        TimeClockEventDetailsActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        return instance;
    }

    /**
     * Bottom-nav fields plus the time sheet and date services.
     */
    private TimeSheetsWeekViewActivity injectTimeSheetsWeekViewActivity(TimeSheetsWeekViewActivity instance) {
        injectBaseActivityMembers(instance);
        BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
        TimeSheetsWeekViewActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        TimeSheetsWeekViewActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        return instance;
    }

    /**
     * An adapter, so no base fields; only date and session storage.
     */
    private TimeSheetsWeekViewListAdapter injectTimeSheetsWeekViewListAdapter(TimeSheetsWeekViewListAdapter instance) {
        TimeSheetsWeekViewListAdapter_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        TimeSheetsWeekViewListAdapter_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        return instance;
    }

    /**
     * Same extra fields as the week view.
     */
    private TimeSheetsDayViewActivity injectTimeSheetsDayViewActivity(TimeSheetsDayViewActivity instance) {
        injectBaseActivityMembers(instance);
        BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
        TimeSheetsDayViewActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        TimeSheetsDayViewActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        return instance;
    }

    /**
     * Adds the TimeSheetService without any bottom-nav fields.
     */
    private TimeSheetsSubmissionActivity injectTimeSheetsSubmissionActivity(TimeSheetsSubmissionActivity instance) {
        injectBaseActivityMembers(instance);
        TimeSheetsSubmissionActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        return instance;
    }

    /**
     * Wires the coordinator to the shared JobulatorService and ForcedUpdateService.
     */
    private JobulatorServiceCoordinator injectJobulatorServiceCoordinator(JobulatorServiceCoordinator instance) {
        JobulatorServiceCoordinator_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        JobulatorServiceCoordinator_MembersInjector.injectJobulatorService(instance, provideJobulatorServiceProvider.get());
        JobulatorServiceCoordinator_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        return instance;
    }

    /**
     * Gets the jobulator and device APIs; both come from the shared client.
     */
    private JobulatorService injectJobulatorService(JobulatorService instance) {
        JobulatorService_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        JobulatorService_MembersInjector.injectJobulatorAPI(instance, provideRetrofitForJobulatorProvider.get());
        JobulatorService_MembersInjector.injectDeviceAPI(instance, providesRetrofitForDeviceProvider.get());
        JobulatorService_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        JobulatorService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
        return instance;
    }

  /**
   * Tab-bar fields, then coordinator, date, refresh token controller and subscription factory.
   */
  private JobListActivity injectJobListActivity(JobListActivity instance) {
    injectBaseActivityMembers(instance);
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    // The coordinator comes from the ServiceModule provider; CalendarActivity's comes from
    // jobulatorServiceHolderProvider.
    JobListActivity_MembersInjector.injectJobulatorServiceCoordinator(
        instance, provideJobulatorServiceCoordinatorProvider.get());
    JobListActivity_MembersInjector.injectDateService(
        instance, provideDateServiceProvider.get());
    JobListActivity_MembersInjector.injectMRefreshTokenController(
        instance, provideRefreshTokenControllerProvider.get());
    JobListActivity_MembersInjector.injectSubscriptionFactory(
        instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  /**
   * Only the shared event bus is set.
   */
  private DatePickerFragment injectDatePickerFragment(DatePickerFragment instance) {
    DatePickerFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Only the shared event bus is set.
   */
  private TimePickerFragment injectTimePickerFragment(TimePickerFragment instance) {
    TimePickerFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Adds the ServiceModule coordinator to the base fragment fields.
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

  /**
   * Same coordinator as the available jobs widget.
   */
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
   * Tab-bar fields, then six job detail fields, including the ServiceModule DeviceCalendarService
   * rather than the one behind getDeviceCalendarReaderProvider.
   */
  private JobDetailActivity injectJobDetailActivity(JobDetailActivity instance) {
    injectBaseActivityMembers(instance);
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
   * Its coordinator field receives the JobulatorServiceHolder, and its date field receives
   * DateTimeUtils.
   */
  private CalendarActivity injectCalendarActivity(CalendarActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    CalendarActivity_MembersInjector.injectProfessionalGrowthService(
        instance, provideProfessionalGrowthServiceProvider.get());
    CalendarActivity_MembersInjector.injectJobulatorServiceCoordinator(
        instance, jobulatorServiceHolderProvider.get());
    CalendarActivity_MembersInjector.injectJobulatorService(
        instance, provideJobulatorServiceProvider.get());
    CalendarActivity_MembersInjector.injectDateService(
        instance, dateTimeUtilsProvider.get());
    return instance;
  }

  /**
   * Sets analytics and event bus through its own injector, not the base fragment one.
   */
  private ChooseCalendarDialog injectChooseCalendarDialog(ChooseCalendarDialog instance) {
    ChooseCalendarDialog_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    ChooseCalendarDialog_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Only session storage is set.
   */
  private RoleListViewAdapter injectRoleListViewAdapter(RoleListViewAdapter instance) {
    RoleListViewAdapter_MembersInjector.injectSessionStorageService(
        instance, provideSessionStorageServiceProvider.get());
    return instance;
  }

  /**
   * Bottom-nav fields plus the inbox notification service.
   */
  private InboxActivity injectInboxActivity(InboxActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    InboxActivity_MembersInjector.injectInboxNotificationService(
        instance, inboxNotificationServiceProvider.get());
    return instance;
  }

  /**
   * Sets date and the configuration API.
   */
  private ForcedUpdateService injectForcedUpdateService(ForcedUpdateService instance) {
    ForcedUpdateService_MembersInjector.injectDateService(
        instance, provideDateServiceProvider.get());
    ForcedUpdateService_MembersInjector.injectConfigurationAPI(
        instance, provideRetrofitForConfigurationProvider.get());
    return instance;
  }

  /**
   * Its employee service field receives the EmployeeSearchService from deviceRepositoryProvider.
   */
  private DirectoryDetailActivity injectDirectoryDetailActivity(
      DirectoryDetailActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(
        instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(
        instance, provideFeatureGroupManagerProvider.get());
    DirectoryDetailActivity_MembersInjector.injectEmployeeService(
        instance, deviceRepositoryProvider.get());
    return instance;
  }

  /**
   * Gets the header intermediary that the OkHttp client factory also received.
   */
  private SwitchUserTransaction injectSwitchUserTransaction(SwitchUserTransaction instance) {
    SwitchUserTransaction_MembersInjector.injectHeaderIntermediary(
        instance, provideHeaderIntermediaryProvider.get());
    SwitchUserTransaction_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    return instance;
  }

  /**
   * Updates service and preferences added to the base fragment fields.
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

  /**
   * Forced update service and preferences added to the base fragment fields.
   */
  private SurveyWidgetFragment injectSurveyWidgetFragment(SurveyWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(
        instance, provideEventBusProvider.get());
    SurveyWidgetFragment_MembersInjector.injectForcedUpdatesService(
        instance, forcedUpgradeServiceProvider.get());
    SurveyWidgetFragment_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    return instance;
  }

  /**
   * Adds the UpdatesService to the base fragment fields.
   */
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
   * Gets the same impersonation provider's instance as the OkHttp client.
   */
  private HeaderIntermediary injectHeaderIntermediary(HeaderIntermediary instance) {
    HeaderIntermediary_MembersInjector.injectImpersonation(
        instance, provideImpersonationProvider.get());
    return instance;
  }

  /**
   * Insights API, user products and date.
   */
  private InsightsService injectInsightsService(InsightsService instance) {
    InsightsService_MembersInjector.injectInsightsAPI(instance, provideRetrofitForInsightsProvider.get());
    InsightsService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    InsightsService_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * The only injection that reads the address service.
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
   * The only reader of the updates API.
   */
  private UpdatesService injectUpdatesService(UpdatesService instance) {
    UpdatesService_MembersInjector.injectUpdatesAPI(instance, provideRetrofitForUpdatesProvider.get());
    return instance;
  }

  /**
   * Gets the user products API and four shared services; SessionManagerService receives the
   * instance built by providesRefreshServiceProvider.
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
   * Adds the professional growth service.
   */
  private ProfessionalGrowthMainWidgetFragment injectProfessionalGrowthMainWidgetFragment(
      ProfessionalGrowthMainWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    ProfessionalGrowthMainWidgetFragment_MembersInjector.injectProfessionalGrowthService(instance, provideProfessionalGrowthServiceProvider.get());
    return instance;
  }

  /**
   * Adds four fields, among them the ForcedUpdateService.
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

  /**
   * Adds the professional growth and date services.
   */
  private PgActivityFragment injectPgActivityFragment(PgActivityFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    PgActivityFragment_MembersInjector.injectProfessionalGrowthService(instance, provideProfessionalGrowthServiceProvider.get());
    PgActivityFragment_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Same two extra fields as the activity fragment.
   */
  private ProfessionalGrowthActivityCheckInWidgetFragment injectProfessionalGrowthActivityCheckInWidgetFragment(
      ProfessionalGrowthActivityCheckInWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    ProfessionalGrowthActivityCheckInWidgetFragment_MembersInjector.injectProfessionalGrowthService(instance, provideProfessionalGrowthServiceProvider.get());
    ProfessionalGrowthActivityCheckInWidgetFragment_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Tab-bar fields, then the insights service.
   */
  private AbstractInsightsActivity injectAbstractInsightsActivity(
      AbstractInsightsActivity instance) {
    injectBaseActivityMembers(instance);
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    AbstractInsightsActivity_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  /**
   * Adds the insights service with no tab-bar fields.
   */
  private InsightsFilterActivity injectInsightsFilterActivity(InsightsFilterActivity instance) {
    injectBaseActivityMembers(instance);
    InsightsFilterActivity_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  /**
   * Adds the ServiceModule EmployeeService.
   */
  private GlobalSearchActivity injectGlobalSearchActivity(GlobalSearchActivity instance) {
    injectBaseActivityMembers(instance);
    GlobalSearchActivity_MembersInjector.injectEmployeeService(instance, provideEmployeeServiceProvider.get());
    return instance;
  }

  /**
   * Bottom-nav fields plus the updates service.
   */
  private ReleaseNotesActivity injectReleaseNotesActivity(ReleaseNotesActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    ReleaseNotesActivity_MembersInjector.injectUpdatesService(instance, provideUpdatesServiceProvider.get());
    return instance;
  }

  /**
   * The only screen that receives the ServiceModule CreateAbsenceFlowManager.
   */
  private BaseCreateAbsenceActivity injectBaseCreateAbsenceActivity(
      BaseCreateAbsenceActivity instance) {
    injectBaseActivityMembers(instance);
    BaseCreateAbsenceActivity_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
    BaseCreateAbsenceActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Receives the AbsenceRequestService, not the ServiceModule flow manager that its base screen
   * gets.
   */
  private CreateAbsenceReviewActivity injectCreateAbsenceReviewActivity(
      CreateAbsenceReviewActivity instance) {
    injectBaseActivityMembers(instance);
    CreateAbsenceReviewActivity_MembersInjector.injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
    CreateAbsenceReviewActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    return instance;
  }

  /**
   * Bottom-nav fields, then the AbsenceRequestService and date.
   */
  private AdminAbsencesListActivity injectAdminAbsencesListActivity(
      AdminAbsencesListActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    AdminAbsencesListActivity_MembersInjector.injectCreateAbsenceFlowManager(instance, createAbsenceFlowManagerProvider.get());
    AdminAbsencesListActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Fills a flow manager with session storage, absence and date services.
   */
  private CreateAbsenceFlowManager injectCreateAbsenceFlowManager(
      CreateAbsenceFlowManager instance) {
    CreateAbsenceFlowManager_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    CreateAbsenceFlowManager_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    CreateAbsenceFlowManager_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Bottom-nav fields plus the insights service.
   */
  private MetricsByMonthActivity injectMetricsByMonthActivity(
      MetricsByMonthActivity instance) {
    injectBaseActivityMembers(instance);
    BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
    MetricsByMonthActivity_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  /**
   * Adds the insights service.
   */
  private AbsenceFillRatesFragment injectAbsenceFillRatesFragment(
      AbsenceFillRatesFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbsenceFillRatesFragment_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  /**
   * Adds the insights service.
   */
  private AbsencesByReasonInsightsWidgetFragment injectAbsencesByReasonInsightsWidgetFragment(
      AbsencesByReasonInsightsWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbsencesByReasonInsightsWidgetFragment_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    return instance;
  }

  /**
   * Adds the insights and date services.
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
   * Same extra fields as the abstract insights widget.
   */
  private ApplicantByReferralSourceInsightsWidgetFragment injectApplicantByReferralSourceInsightsWidgetFragment(
      ApplicantByReferralSourceInsightsWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    ApplicantByReferralSourceInsightsWidgetFragment_MembersInjector.injectInsightsService(instance, provideInsightsServiceProvider.get());
    ApplicantByReferralSourceInsightsWidgetFragment_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Sets only the base activity fields.
   */
  private InsightsLandingPageActivity injectInsightsLandingPageActivity(
      InsightsLandingPageActivity instance) {
    injectBaseActivityMembers(instance);
    // InsightsActivity (a BaseActivity) takes its insights service from the component itself.
    return instance;
  }

  /**
   * Adds the LoggingService that the getter also returns, plus crash reporting.
   */
  private DiagnosticsActivity injectDiagnosticsActivity(DiagnosticsActivity instance) {
    injectBaseActivityMembers(instance);
    DiagnosticsActivity_MembersInjector.injectLoggingService(instance, loggingServiceProvider.get());
    DiagnosticsActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    return instance;
  }

  /**
   * No base injector; sets four application fields.
   */
  private FLApplication injectFLApplication(FLApplication instance) {
    FLApplication_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    FLApplication_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    FLApplication_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    FLApplication_MembersInjector.injectConfigCatManager(instance, provideConfigCatManagerProvider.get());
    return instance;
  }

  /**
   * Sets the jobulator, user products and preferences fields.
   */
  private FLFirebaseMessagingService injectFLFirebaseMessagingService(
      FLFirebaseMessagingService instance) {
    FLFirebaseMessagingService_MembersInjector.injectJobulatorService(instance, provideJobulatorServiceProvider.get());
    FLFirebaseMessagingService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    FLFirebaseMessagingService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    return instance;
  }

  /**
   * Base view model fields first, then preferences and the coordinator.
   */
  private JobListViewModel injectJobListViewModel(JobListViewModel instance) {
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    JobListViewModel_MembersInjector.injectSharedPref(instance, provideSharedProvider.get());
    JobListViewModel_MembersInjector.injectJobulatorServiceCoordinator(instance, provideJobulatorServiceCoordinatorProvider.get());
    return instance;
  }

  /**
   * Only the two base view model fields.
   */
  private SettingsViewModel injectSettingsViewModel(SettingsViewModel instance) {
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  /**
   * Only the two base view model fields.
   */
  private JobFiltersViewModel injectJobFiltersViewModel(JobFiltersViewModel instance) {
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  /**
   * Only the two base view model fields.
   */
  private SubscriptionDetailsViewModel injectSubscriptionDetailsViewModel(
      SubscriptionDetailsViewModel instance) {
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  /**
   * Only the two base view model fields.
   */
  private SubscriptionPurchaseViewModel injectSubscriptionPurchaseViewModel(
      SubscriptionPurchaseViewModel instance) {
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionRepository(instance, provideSubscriptionRepositoryProvider.get());
    SubscriptionBaseViewModel_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  /**
   * Only the SubscriptionFactory is set.
   */
  private SubscriptionRepository injectSubscriptionRepository(SubscriptionRepository instance) {
    SubscriptionRepository_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  /**
   * Gets the ISubscriptionManager and session storage.
   */
  private SubscriptionFactory injectSubscriptionFactory(SubscriptionFactory instance) {
    SubscriptionFactory_MembersInjector.injectISubscriptionManager(instance, provideSubscriptionManagerProvider.get());
    SubscriptionFactory_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    return instance;
  }

  /**
   * Fills six fields, including the LoggingCoordinator, whose only reader is this method.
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
   * Gets session storage and the SessionManagerService.
   */
  private RefreshTokenController injectRefreshTokenController(RefreshTokenController instance) {
    RefreshTokenController_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    RefreshTokenController_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    return instance;
  }

  /**
   * Only the shared event bus is set.
   */
  private JobFilterItemFragment injectJobFilterItemFragment(JobFilterItemFragment instance) {
    JobFilterItemFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * Only session storage is set.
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

  /**
   * An ISubscriptionManager is built by provideSubscriptionManagerProvider, but this overload sets
   * nothing on the object passed in.
   */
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

  /**
   * Although DeviceCalendarService instances come from two providers here, this overload sets
   * nothing on its argument.
   */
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
   * Collects the three inputs before build(). Each setter keeps only the latest value it was
   * given.
   */
  public static final class Builder {
    private APIModule aPIModule;

    private ServiceModule serviceModule;

    private AppContext appContext;

    private Builder() {
    }

    /**
     * Preconditions.checkNotNull throws a NullPointerException at this call when passed null,
     * instead of failing later in build().
     */
    public Builder aPIModule(APIModule aPIModule) {
      this.aPIModule = Preconditions.checkNotNull(aPIModule);
      return this;
    }

    /**
     * Same null check; a second call replaces the earlier module.
     */
    public Builder serviceModule(ServiceModule serviceModule) {
      this.serviceModule = Preconditions.checkNotNull(serviceModule);
      return this;
    }

    /**
     * Same null check for the AppContext that the app.di3 providers receive.
     */
    public Builder appContext(AppContext appContext) {
      this.appContext = Preconditions.checkNotNull(appContext);
      return this;
    }

    /**
     * Each call makes a new component with its own cached instances, so objects from two builds
     * are not shared.
     */
    public MainComponent build() {
      // A missing APIModule is replaced by a default one kept in the builder, so a later build()
      // reuses that module object.
      if (aPIModule == null) {
        this.aPIModule = new APIModule();
      }
      // checkBuilderRequirement throws an IllegalStateException naming ServiceModule when it was
      // never set.
      Preconditions.checkBuilderRequirement(serviceModule, ServiceModule.class);
      // Same requirement for AppContext, which the ServiceProvider, RepositoryProvider and
      // CoreServiceProvider lines need.
      Preconditions.checkBuilderRequirement(appContext, AppContext.class);
      return new DaggerMainComponent(aPIModule, serviceModule, appContext);
    }
  }
}
