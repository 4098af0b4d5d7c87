/*
 * Declares a Dagger component whose generated implementation builds its object graph from
 * APIModule and ServiceModule and exposes that graph in two ways. The many overloaded inject
 * methods perform members injection: they fill the @Inject fields and methods of an object created
 * elsewhere, such as an activity the system instantiates, and the overload is chosen by the
 * argument's compile-time type. The Provider properties at the end hand bindings to code that is
 * not injected, with each get() resolving the binding at that moment. All these entry points on
 * one component instance share its @Singleton bindings.
 */
package com.symezo.frontlinemobile.depencymgmt.components

import app.analytics.AnalyticsLogger
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager
import com.symezo.frontlinemobile.service.API.AbsenceAPI
import com.symezo.frontlinemobile.service.API.AuthenticationAPI
import com.symezo.frontlinemobile.service.API.DeviceAPI
import com.symezo.frontlinemobile.service.API.EmployeeCenterAPI
import com.symezo.frontlinemobile.service.API.FeedbackAPI
import com.symezo.frontlinemobile.service.API.GetStatusAPI
import com.symezo.frontlinemobile.service.API.InsightsAPI
import com.symezo.frontlinemobile.service.API.JobulatorAPI
import com.symezo.frontlinemobile.service.API.LoggingAPI
import com.symezo.frontlinemobile.service.API.NotificationsAPI
import com.symezo.frontlinemobile.service.API.ProfessionalGrowthAPI
import com.symezo.frontlinemobile.service.API.TimeClockAPI
import com.symezo.frontlinemobile.service.API.TimeEventAPI
import com.symezo.frontlinemobile.service.API.TimeSheetsAPI
import com.symezo.frontlinemobile.service.API.UserProductsAPI
import com.symezo.frontlinemobile.service.CrashReportingService
import com.symezo.frontlinemobile.service.DeviceCalendarService
import com.symezo.frontlinemobile.service.EmployeeSearchService
import com.symezo.frontlinemobile.service.FeedbackServices
import com.symezo.frontlinemobile.service.StatusRefresher
import com.symezo.frontlinemobile.service.PlayServicesAvailability
import com.symezo.frontlinemobile.service.ApplicationUserCache
import com.symezo.frontlinemobile.service.NotificationServices
import com.symezo.frontlinemobile.service.WeekSummaryRepository
import com.symezo.frontlinemobile.service.AbsenceDependencies
import com.symezo.frontlinemobile.service.JobulatorServiceHolder
import com.symezo.frontlinemobile.service.OfflineLoggingService
import com.symezo.frontlinemobile.service.SecureDataManager
import com.symezo.frontlinemobile.service.SharedPreferencesService
import com.symezo.frontlinemobile.service.SessionStorageService
import com.symezo.frontlinemobile.service.GeocoderHelper
import com.symezo.frontlinemobile.service.PreferencesStore
import com.symezo.frontlinemobile.service.TimeClockService
import com.symezo.frontlinemobile.util.NetworkMonitor
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import javax.inject.Provider
import org.greenrobot.eventbus.EventBus
import app.helper.AppNavigator
import app.helper.InstabugHelper
import com.symezo.common.service.DateService
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.activity.BaseTabBarActivity
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.depencymgmt.modules.APIModule
import com.symezo.frontlinemobile.depencymgmt.modules.ServiceModule
import com.symezo.frontlinemobile.dialogfragment.DatePickerFragment
import com.symezo.frontlinemobile.dialogfragment.EnableBiometricLogin
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment
import com.symezo.frontlinemobile.feature.FeatureGroupManager
import com.symezo.frontlinemobile.feature.absences.AbsenceContainerFragmentHelper
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.BaseCreateAbsenceActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesListFragment
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewFragment
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesOverviewFragment
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesWidgetFragment
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesOverviewFragment
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesWidgetFragment
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity
import com.symezo.frontlinemobile.feature.admin.fragment.AdminApprovalsListFragment
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryListActivity
import com.symezo.frontlinemobile.feature.directory.fragment.RecentContactsFragment
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity
import com.symezo.frontlinemobile.feature.home.activity.WidgetOrderActivity
import com.symezo.frontlinemobile.feature.home.fragment.AdminAbsencesTodayWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.AdminApprovalsWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.AdminOverviewWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.AvailableJobsWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.NewVersionWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthActivityCheckInWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthMainWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.PgActivityFragment
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledMaintenanceWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.SurveyWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.TimeClockWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.TimeSheetWidgetFragment
import com.symezo.frontlinemobile.feature.home.fragment.WhatsNewWidgetFragment
import com.symezo.frontlinemobile.feature.inbox.activity.InboxActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.ChooseCalendarDialog
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailActivity
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity
import com.symezo.frontlinemobile.feature.orgrolepicker.adapter.RoleListViewAdapter
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionRepository
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionManager
import com.symezo.frontlinemobile.feature.premium.ui.JobFilterItemFragment
import com.symezo.frontlinemobile.feature.premium.ui.JobFiltersMainFragment
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobFiltersViewModel
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobListViewModel
import com.symezo.frontlinemobile.feature.premium.viewmodel.SettingsViewModel
import com.symezo.frontlinemobile.feature.premium.viewmodel.SubscriptionDetailsViewModel
import com.symezo.frontlinemobile.feature.premium.viewmodel.SubscriptionPurchaseViewModel
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsActivity
import com.symezo.frontlinemobile.feature.settings.activity.ReleaseNotesActivity
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockCommentSelectionActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentsFragment
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockHistoryFragment
import com.symezo.frontlinemobile.feature.timesheets.activity.AbstractTimeEntryActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.EditTimeEntryActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsDayViewActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsSubmissionActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsWeekViewActivity
import com.symezo.frontlinemobile.feature.timesheets.adapter.TimeSheetsWeekViewListAdapter
import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.frontlinemobile.helper.ConfigCatManager
import com.symezo.frontlinemobile.insights.activity.AbsenceFillRatesFragment
import com.symezo.frontlinemobile.insights.activity.AbstractInsightsActivity
import com.symezo.frontlinemobile.insights.activity.InsightsFilterActivity
import com.symezo.frontlinemobile.insights.activity.InsightsLandingPageActivity
import com.symezo.frontlinemobile.insights.activity.MetricsByMonthActivity
import com.symezo.frontlinemobile.insights.fragment.AbsencesByReasonInsightsWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.AbstractInsightsWidgetFragment
import com.symezo.frontlinemobile.insights.fragment.ApplicantByReferralSourceInsightsWidgetFragment
import com.symezo.frontlinemobile.location.activity.LocationActivityDelegate
import app.location.gps.LocationPermissionHelper
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge
import com.symezo.frontlinemobile.search.GlobalSearchActivity
import com.symezo.frontlinemobile.service.AbsenceService
import com.symezo.frontlinemobile.service.AddressService
import com.symezo.frontlinemobile.service.AuthenticationService
import com.symezo.frontlinemobile.service.EmployeeService
import com.symezo.frontlinemobile.service.FLFirebaseMessagingService
import com.symezo.frontlinemobile.service.FeedbackService
import com.symezo.frontlinemobile.service.ForcedUpdateService
import com.symezo.frontlinemobile.service.GoogleApiService
import com.symezo.frontlinemobile.service.HeaderIntermediary
import com.symezo.frontlinemobile.service.InboxNotificationService
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.service.JobulatorService
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator
import com.symezo.frontlinemobile.service.LoggingCoordinator
import com.symezo.frontlinemobile.service.LoggingService
import com.symezo.frontlinemobile.service.ProfessionalGrowthService
import com.symezo.frontlinemobile.service.PushTokenMaintenanceService
import com.symezo.frontlinemobile.service.RefreshAesopTokenTimerService
import com.symezo.frontlinemobile.service.SessionManagerService
import com.symezo.frontlinemobile.service.TimeAttendanceService
import com.symezo.frontlinemobile.service.TimeSheetService
import com.symezo.frontlinemobile.service.UpdatesService
import com.symezo.frontlinemobile.service.UserProductsService
import com.symezo.frontlinemobile.service.WorkerService
import com.symezo.frontlinemobile.token.manager.RefreshTokenController

import dagger.Component

import javax.inject.Singleton

@Singleton
@Component(modules = [APIModule::class, ServiceModule::class])
interface MainComponent {

    // Common / Injections
    fun inject(dateService: DateService)

    fun inject(application: FLApplication)

    /**
     * Kotlin picks the overload at compile time from the argument's static type. An activity held
     * in a variable typed BaseActivity lands here even if the runtime object is a subclass. Only
     * the members declared on BaseActivity and its supertypes are then filled, not those the
     * subclass adds.
     */
    fun inject(baseActivity: BaseActivity)

    /**
     * The injector for a type also fills the members its supertypes declare, so one call on the
     * most specific overload covers the whole class chain. Calling a supertype overload afterwards
     * on the same object writes those shared members a second time.
     */
    fun inject(baseTabBarActivity: BaseTabBarActivity)

    fun inject(bottomNavActivity: BottomNavActivity)

    fun inject(datePickerFragment: DatePickerFragment)

    /**
     * Only the parameter type, EnableBiometricLogin, decides which injector Dagger generates; the
     * parameter name has no effect on the graph.
     */
    fun inject(hasEnabledBiometricLogin: EnableBiometricLogin)

    fun inject(timePickerFragment: TimePickerFragment)

    // Feature Group Manager
    fun inject(featureInitializer: FeatureGroupManager)

    // Absences
    fun inject(absencesFragmentHelper: AbsenceContainerFragmentHelper)

    fun inject(absencesActivity: AbsencesActivity)

    fun inject(createAbsenceSubstituteSearchActivity: CreateAbsenceSubstituteSearchActivity)

    /**
     * Because this overload takes the base create-absence activity, any subclass without its own
     * overload is injected here. Such a subclass receives only the members declared on
     * BaseCreateAbsenceActivity and above.
     */
    fun inject(createAbsenceActivity: BaseCreateAbsenceActivity)

    fun inject(createAbsenceReviewActivity: CreateAbsenceReviewActivity)

    /**
     * This overload fills an existing CreateAbsenceFlowManager. The property named
     * createAbsenceFlowManagerProvider near the end hands out an AbsenceRequestService instead, so
     * the two are unrelated entry points.
     */
    fun inject(createAbsenceFlowManager: CreateAbsenceFlowManager)

    fun inject(absencesListFragment: AbsencesListFragment)

    fun inject(absencesOverviewFragment: AbsencesOverviewFragment)

    fun inject(absencesWidgetFragment: AbsencesWidgetFragment)

    fun inject(approvedAbsencesOverviewFragment: ApprovedAbsencesOverviewFragment)

    fun inject(approvedAbsencesWidgetFragment: ApprovedAbsencesWidgetFragment)

    /**
     * This reuses the parameter name of the AbsencesOverviewFragment overload. Overloads sharing a
     * name compile because their parameter types differ, whereas two inject methods taking the
     * same type would clash at compile time.
     */
    fun inject(absencesOverviewFragment: LeaveBalancesOverviewFragment)

    /**
     * LeaveBalancesWidgetFragment alone selects this injector; Dagger does not use the name
     * timeAwayFragment.
     */
    fun inject(timeAwayFragment: LeaveBalancesWidgetFragment)

    // Admin
    fun inject(absenceDetailsActivity: AbsenceDetailsActivity)

    fun inject(adminAbsencesListActivity: AdminAbsencesListActivity)

    fun inject(adminApprovalsListFragmentContainer: AdminApprovalsListFragment)

    //Calendar
    fun inject(calendarActivity: CalendarActivity)

    // Directory
    fun inject(directoryDetailActivity: DirectoryDetailActivity)

    fun inject(directoryListActivity: DirectoryListActivity)

    fun inject(recentContactsFragment: RecentContactsFragment)

    // Feedback

    fun inject(feedbackActivity: FeedbackActivity)

    // Home

    fun inject(homeActivity: HomeActivity)

    fun inject(widgetOrderActivity: WidgetOrderActivity)

    // Home.Widgets
    fun inject(adminAbsencesWidgetFragment: AdminAbsencesTodayWidgetFragment)

    /**
     * Each widget fragment gets a dedicated overload so that members declared on the concrete
     * fragment class are written. Passing a widget only through a supertype overload would leave
     * those members unset.
     */
    fun inject(adminApprovalsWidgetFragment: AdminApprovalsWidgetFragment)

    fun inject(adminOverviewWidgetFragment: AdminOverviewWidgetFragment)

    fun inject(availableJobsWidgetFragment: AvailableJobsWidgetFragment)

    fun inject(newVersionWidgetFragment: NewVersionWidgetFragment)

    fun inject(activityCheckinWidgetFragment: ProfessionalGrowthActivityCheckInWidgetFragment)

    fun inject(professionalGrowthMainWidgetFragment: ProfessionalGrowthMainWidgetFragment)

    fun inject(pgActivityFragment: PgActivityFragment)

    fun inject(scheduledJobWidgetFragment: ScheduledJobWidget)

    fun inject(scheduledMaintenanceWidgetFragment: ScheduledMaintenanceWidgetFragment)

    fun inject(surveyWidgetFragment: SurveyWidgetFragment)

    fun inject(timeClockWidgetFragment: TimeClockWidgetFragment)

    fun inject(timeSheetWidgetFragment: TimeSheetWidgetFragment)

    fun inject(whatsNewWidgetFragment: WhatsNewWidgetFragment)

    // Inbox
    fun inject(inboxActivity: InboxActivity)

    // Jobulator
    fun inject(androidViewSelectCalendar: ChooseCalendarDialog)

    /**
     * JobDetailActivity and JobListActivity each have their own generated injector, so injecting
     * one does not depend on the other having been injected first.
     */
    fun inject(jobDetailActivity: JobDetailActivity)

    fun inject(jobListActivity: JobListActivity)

    //Logins

    fun inject(loginActivity: LoginActivity)

    // OrgRolePicker
    fun inject(orgPickerActivity: OrgPickerActivity)

    fun inject(rolePickerActivity: RolePickerActivity)

    /**
     * Objects that are not activities or fragments, such as this adapter, are injected the same
     * way. The adapter or its creator must call this with the instance, because Dagger does not
     * construct it through this method.
     */
    fun inject(roleListViewAdapter: RoleListViewAdapter)

    fun inject(switchUserTransaction: SwitchUserTransaction)
    // Premium
    fun inject(subscriptionFactory: SubscriptionFactory)

    fun inject(subscriptionRepository: SubscriptionRepository)

    /**
     * The overload is keyed on the interface type ISubscriptionManager, so it injects only what
     * that static type declares. Members added by a concrete class are reached only through an
     * overload taking that class.
     */
    fun inject(local: ISubscriptionManager)

    //Premium UI

    fun inject(jobFilterItemFragment: JobFilterItemFragment)

    fun inject(jobFiltersMainFragment: JobFiltersMainFragment)


    // Premium View Model
    fun inject(jobFiltersViewModel: JobFiltersViewModel)

    /**
     * View models listed here are constructed outside the graph and filled afterwards. Their
     * injected members become readable only after the view model or its owner calls the matching
     * overload.
     */
    fun inject(jobListViewModel: JobListViewModel)

    fun inject(settingsViewModel: SettingsViewModel)

    fun inject(subscriptionDetailsViewModel: SubscriptionDetailsViewModel)

    fun inject(subscriptionPurchaseViewModel: SubscriptionPurchaseViewModel)

    //Settings

    fun inject(diagnosticsActivity: DiagnosticsActivity)

    fun inject(releaseNotesActivity: ReleaseNotesActivity)

    fun inject(settingsActivity: SettingsActivity)

    // TimeClock

    fun inject(timeClockCommentSelectionActivity: TimeClockCommentSelectionActivity)

    fun inject(timeClockEventDetailsActivity: TimeClockEventDetailsActivity)

    fun inject(timeClockLandingPageActivity: TimeClockLandingPageActivity)

    fun inject(timeEventActivity: TimeEventActivity)

    fun inject(timeClockCommentsFragment: TimeClockCommentsFragment)

    fun inject(timeClockHistoryFragment: TimeClockHistoryFragment)


    // TimeSheets

    fun inject(abstractTimeEntryActivity: AbstractTimeEntryActivity)

    /**
     * A concrete overload such as this covers the members of AddTimeEntryActivity and of all its
     * supertypes in one pass, so no extra call to a supertype overload is needed.
     */
    fun inject(addTimeEntryActivity: AddTimeEntryActivity)

    fun inject(editTimeEntryActivity: EditTimeEntryActivity)

    fun inject(timeSheetsDayViewActivity: TimeSheetsDayViewActivity)

    fun inject(timeSheetsSubmissionActivity: TimeSheetsSubmissionActivity)

    fun inject(timeSheetsWeekViewActivity: TimeSheetsWeekViewActivity)

    /**
     * The week-view list adapter is injected like the role list adapter, so the instance must be
     * passed in explicitly.
     */
    fun inject(timeSheetsWeekViewListAdapter: TimeSheetsWeekViewListAdapter)

    // Base Fragment

    fun inject(baseFragment: BaseFragment)

    // ConfigCat

    fun inject(configCatManager: ConfigCatManager)

    // Insights

    fun inject(absenceFillRatesFragment: AbsenceFillRatesFragment)

    /**
     * Abstract types can be members-injected because Dagger only writes into an existing object. A
     * concrete subclass passed as AbstractInsightsActivity receives the abstract class's members
     * and nothing it declares itself.
     */
    fun inject(abstractInsightsActivity: AbstractInsightsActivity)

    fun inject(insightsFilterActivity: InsightsFilterActivity)

    fun inject(insightsLandingPageActivity: InsightsLandingPageActivity)

    fun inject(metricsByMonthActivity: MetricsByMonthActivity)

    fun inject(absencesByReasonInsightsWidgetFragment: AbsencesByReasonInsightsWidgetFragment)

    /**
     * The same rule applies here: a subclass reaching this overload gets only the members declared
     * at or above AbstractInsightsWidgetFragment.
     */
    fun inject(abstractInsightsWidgetFragment: AbstractInsightsWidgetFragment)

    fun inject(applicantByReferringSourceInsightsWidgetFragment: ApplicantByReferralSourceInsightsWidgetFragment)

    // Location
    fun inject(locationActivityDelegate: LocationActivityDelegate)

    /**
     * LocationPermissionHelper can be injected here and can also be obtained from
     * locationActivityDelegateBridgeProvider. An instance taken from the provider is the graph's
     * own, while this overload fills one built by other code.
     */
    fun inject(locationActivityDelegateBridgeLegacy: LocationPermissionHelper)

    fun inject(locationPermissionActivity: LocationPermissionActivity)

    // Permission

    fun inject(permissionCheckerLegacy: PermissionCheckerBridge)

    // GlobalSearch

    fun inject(globalSearchActivity: GlobalSearchActivity)

    // Services

    fun inject(absenceService: AbsenceService)

    fun inject(addressService: AddressService)

    fun inject(authenticationService: AuthenticationService)

    fun inject(deviceCalendarService: DeviceCalendarService)

    fun inject(employeeService: EmployeeService)

    fun inject(flFirebaseMessagingService: FLFirebaseMessagingService)

    fun inject(feedbackService: FeedbackService)

    fun inject(forcedUpdateService: ForcedUpdateService)

    fun inject(googleApiService: GoogleApiService)

    fun inject(headerIntermediary: HeaderIntermediary)

    fun inject(inboxNotificationService: InboxNotificationService)

    fun inject(insightsService: InsightsService)

    fun inject(jobulatorService: JobulatorService)

    fun inject(jobulatorServiceCoordinator: JobulatorServiceCoordinator)

    fun inject(loggingCoordinator: LoggingCoordinator)

    fun inject(loggingService: LoggingService)

    fun inject(professionalGrowthService: ProfessionalGrowthService)

    fun inject(pushTokenMaintenanceService: PushTokenMaintenanceService)

    fun inject(refreshAesopTokenTimerService: RefreshAesopTokenTimerService)

    fun inject(sessionManagerService: SessionManagerService)

    /**
     * The parameter name differs from the type. The injector is generated for
     * TimeAttendanceService, and that type is the only thing Dagger uses.
     */
    fun inject(veritimeService: TimeAttendanceService)

    fun inject(timeSheetService: TimeSheetService)

    fun inject(updatesService: UpdatesService)

    fun inject(userProductsService: UserProductsService)

    fun inject(workerService: WorkerService)

    // Token

    fun inject(refreshTokenController: RefreshTokenController)

    // Providers for the services built outside the activities' injectors (the former
    // ServiceComponent): the switching providers of app.di3 and the services read these.
    val authenticationAPIProvider: Provider<AuthenticationAPI>
    val absenceAPIProvider: Provider<AbsenceAPI>
    val jobulatorAPIProvider: Provider<JobulatorAPI>
    val employeeCenterAPIProvider: Provider<EmployeeCenterAPI>
    val notificationsAPIProvider: Provider<NotificationsAPI>
    val feedbackAPIProvider: Provider<FeedbackAPI>
    val userProductsAPIProvider: Provider<UserProductsAPI>
    val deviceAPIProvider: Provider<DeviceAPI>
    val timeEventAPIProvider: Provider<TimeEventAPI>
    val getStatusAPIProvider: Provider<GetStatusAPI>
    val timeClockAPIProvider: Provider<TimeClockAPI>
    val timeSheetsAPIProvider: Provider<TimeSheetsAPI>
    val professionalGrowthAPIProvider: Provider<ProfessionalGrowthAPI>
    val insightsAPIProvider: Provider<InsightsAPI>
    val loggingAPIProvider: Provider<LoggingAPI>
    val professionalGrowthServiceProvider: Provider<ProfessionalGrowthService>
    val networkMonitorProvider: Provider<NetworkMonitor>
    /**
     * Callers receive a DeviceCalendarService from this getter whatever the property is called,
     * because Dagger matches on the type argument, not the name.
     */
    val deviceCalendarReaderProvider: Provider<DeviceCalendarService>
    val jobulatorServiceHolderProvider: Provider<JobulatorServiceHolder>
    val timeClockServiceProvider: Provider<TimeClockService>
    /**
     * This provider yields a WeekSummaryRepository; the property name does not affect the lookup.
     */
    val timeEventStateProvider: Provider<WeekSummaryRepository>
    /**
     * This provider yields LocationPermissionHelper, the same type that the inject overload under
     * Location fills.
     */
    val locationActivityDelegateBridgeProvider: Provider<LocationPermissionHelper>
    val loggingServiceProvider: Provider<LoggingService>
    val insightsServiceProvider: Provider<InsightsService>
    val absenceDependenciesProvider: Provider<AbsenceDependencies>
    val absenceServiceProvider: Provider<AbsenceService>
    val playServicesAvailabilityProvider: Provider<PlayServicesAvailability>
    val userProductsServiceProvider: Provider<UserProductsService>
    /**
     * Gson and OkHttpClient are requested without a qualifier annotation, so each must have
     * exactly one unqualified binding. A second unqualified binding for the same type is a
     * duplicate-binding error at build time.
     */
    val gsonProvider: Provider<Gson>
    val authenticationServiceProvider: Provider<AuthenticationService>
    /**
     * The okhttp3 name is written in full because OkHttpClient is not imported in this file.
     */
    val okHttpClientProvider: Provider<okhttp3.OkHttpClient>
    val analyticsLoggerProvider: Provider<AnalyticsLogger>
    /**
     * This AnalyticsService comes from com.symezo.common.service and is a separate binding from
     * AnalyticsLogger above, so a caller that needs both must read both providers.
     */
    val analyticsServiceProvider: Provider<com.symezo.common.service.AnalyticsService>
    val firebaseAnalyticsProvider: Provider<FirebaseAnalytics>
    val eventBusProvider: Provider<EventBus>
    val instabugHelperProvider: Provider<InstabugHelper>
    val offlineLoggingServiceProvider: Provider<OfflineLoggingService>
    val appNavigatorProvider: Provider<AppNavigator>
    val errorLogManagerProvider: Provider<ErrorLogManager>
    /**
     * TokenManager, DynatraceManager and AuthHeaderBuilder are written fully qualified because
     * they are not imported. The binding key is still just the class.
     */
    val tokenManagerProvider: Provider<com.symezo.frontlinemobile.token.manager.TokenManager>
    val dynatraceManagerProvider: Provider<com.symezo.frontlinemobile.logging.manager.DynatraceManager>
    val statusRefresherProvider: Provider<StatusRefresher>
    val authHeaderBuilderProvider: Provider<com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder>
    val sessionManagerServiceProvider: Provider<SessionManagerService>
    val sessionStorageServiceProvider: Provider<SessionStorageService>
    val preferencesStoreProvider: Provider<PreferencesStore>
    val crashReportingServiceProvider: Provider<CrashReportingService>
    val applicationUserCacheProvider: Provider<ApplicationUserCache>
    val jobulatorServiceProvider: Provider<JobulatorService>
    val secureDataManagerProvider: Provider<SecureDataManager>
    val sharedPreferencesServiceProvider: Provider<SharedPreferencesService>
    val instanceHolderProvider: Provider<app.holder.InstanceHolder>
    val dateTimeUtilsProvider: Provider<app.analytics.DateTimeUtils>
    val featureGroupManagerProvider: Provider<FeatureGroupManager>
    /**
     * ConfigCatManager works the same way: the provider returns the graph's instance, and the
     * inject overload fills an instance created elsewhere.
     */
    val configCatManagerProvider: Provider<ConfigCatManager>
    /**
     * Despite the property name, this provider yields absence.create.flow.AbsenceRequestService,
     * not CreateAbsenceFlowManager. In this component, CreateAbsenceFlowManager is reached only
     * through its inject overload.
     */
    val createAbsenceFlowManagerProvider: Provider<absence.create.flow.AbsenceRequestService>
    /**
     * Likewise, this getter returns an EmployeeSearchService, because the type argument decides
     * the binding.
     */
    val deviceRepositoryProvider: Provider<EmployeeSearchService>
}
