package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.activity.BaseActivity;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity;
import com.symezo.frontlinemobile.dialogfragment.DatePickerFragment;
import com.symezo.frontlinemobile.dialogfragment.EnableBiometricLogin;
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.absences.activity.AbsencesActivity;
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity;
import com.symezo.frontlinemobile.feature.absences.create.activity.BaseCreateAbsenceActivity;
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesListFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesWidgetFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesOverviewFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesWidgetFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesOverviewFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesWidgetFragment;
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity;
import com.symezo.frontlinemobile.feature.admin.activity.AdminAbsencesListActivity;
import com.symezo.frontlinemobile.feature.admin.fragment.AdminApprovalsListFragment;
import com.symezo.frontlinemobile.feature.calendar.activity.CalendarActivity;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryDetailActivity;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryListActivity;
import com.symezo.frontlinemobile.feature.directory.fragment.RecentContactsFragment;
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity;
import com.symezo.frontlinemobile.feature.home.activity.HomeActivity;
import com.symezo.frontlinemobile.feature.home.activity.WidgetOrderActivity;
import com.symezo.frontlinemobile.feature.home.fragment.AdminAbsencesTodayWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AdminApprovalsWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AdminOverviewWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AvailableJobsWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.NewVersionWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthActivityCheckInWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.ProfessionalGrowthMainWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget;
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledMaintenanceWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.SurveyWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.TimeClockWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.TimeSheetWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.WhatsNewWidgetFragment;
import com.symezo.frontlinemobile.feature.inbox.activity.InboxActivity;
import com.symezo.frontlinemobile.feature.jobulator.activity.ChooseCalendarDialog;
import com.symezo.frontlinemobile.feature.jobulator.activity.JobDetailActivity;
import com.symezo.frontlinemobile.feature.jobulator.activity.JobListActivity;
import com.symezo.frontlinemobile.feature.login.activity.LoginActivity;
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity;
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity;
import com.symezo.frontlinemobile.feature.orgrolepicker.adapter.RoleListViewAdapter;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionRepository;
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobFiltersViewModel;
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobListViewModel;
import com.symezo.frontlinemobile.feature.premium.viewmodel.SettingsViewModel;
import com.symezo.frontlinemobile.feature.premium.viewmodel.SubscriptionDetailsViewModel;
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsActivity;
import com.symezo.frontlinemobile.feature.settings.activity.ReleaseNotesActivity;
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockCommentSelectionActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity;
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentsFragment;
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockHistoryFragment;
import com.symezo.frontlinemobile.feature.timesheets.activity.AbstractTimeEntryActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.AddTimeEntryActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.EditTimeEntryActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsDayViewActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsSubmissionActivity;
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsWeekViewActivity;
import com.symezo.frontlinemobile.feature.timesheets.adapter.TimeSheetsWeekViewListAdapter;
import com.symezo.frontlinemobile.fragment.BaseFragment;
import com.symezo.frontlinemobile.insights.activity.AbsenceFillRatesFragment;
import com.symezo.frontlinemobile.insights.activity.AbstractInsightsActivity;
import com.symezo.frontlinemobile.insights.activity.InsightsFilterActivity;
import com.symezo.frontlinemobile.insights.activity.InsightsLandingPageActivity;
import com.symezo.frontlinemobile.insights.activity.MetricsByMonthActivity;
import com.symezo.frontlinemobile.insights.fragment.AbsencesByReasonInsightsWidgetFragment;
import com.symezo.frontlinemobile.insights.fragment.AbstractInsightsWidgetFragment;
import com.symezo.frontlinemobile.insights.fragment.ApplicantByReferralSourceInsightsWidgetFragment;
import com.symezo.frontlinemobile.location.activity.LocationActivityDelegateBridge;
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity;
import com.symezo.frontlinemobile.search.GlobalSearchActivity;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.AuthenticationService;
import com.symezo.frontlinemobile.service.EmployeeService;
import com.symezo.frontlinemobile.service.FLFirebaseMessagingService;
import com.symezo.frontlinemobile.service.FeedbackService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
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
import com.symezo.frontlinemobile.service.TimeAttendanceService;
import com.symezo.frontlinemobile.service.TimeSheetService;
import com.symezo.frontlinemobile.service.UpdatesService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;

/**
 * Each override forwards its argument to a private helper of the matching name and reads or writes
 * no field itself. Java picks among these overloads at compile time from the argument's declared
 * type, not its runtime class. So the same object can reach different helpers depending on how the
 * caller's reference is typed. The class is final, so no subclass can redirect a single overload.
 */
public final class DaggerMainComponent implements MainComponent {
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
   * A caller whose reference is typed BaseActivity always lands here, even when the object's class
   * has its own overload further down. Callers that need the more specific overload must pass a
   * reference of that exact type.
   */
  @Override
  public void inject(BaseActivity baseActivity) {
    injectBaseActivity(baseActivity);
  }

  /**
   * The same declared-type rule applies: a reference typed BaseFragment resolves here whatever the
   * fragment's runtime class is.
   */
  @Override
  public void inject(BaseFragment baseFragment) {
    injectBaseFragment(baseFragment);
  }

  /**
   * The parameter shares its name with the helper. The call still resolves, because Java keeps
   * method names and variable names in separate namespaces. Renaming either one does not change
   * which helper is called.
   */
  @Override
  public void inject(EmployeeService injectEmployeeService) {
    injectEmployeeService(injectEmployeeService);
  }

  /**
   * A reference typed BaseTabBarActivity resolves here, not to the BaseActivity overload. Java
   * chooses the most specific declared type that matches.
   */
  @Override
  public void inject(BaseTabBarActivity baseTabBarActivity) {
    injectBaseTabBarActivity(baseTabBarActivity);
  }

  @Override
  public void inject(DirectoryListActivity directoryListActivity) {
    injectDirectoryListActivity(directoryListActivity);
  }

  /**
   * As with the EmployeeService overload, the parameter name matches the helper name without
   * shadowing it, since a method call never looks up a local variable.
   */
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

  @Override
  public void inject(LocationActivityDelegateBridge locationActivityDelegateBridge) {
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
   * AddTimeEntryActivity and EditTimeEntryActivity have their own overloads below. Which of the
   * three runs depends only on the reference type the caller passes, so an abstract-typed
   * reference always ends here.
   */
  @Override
  public void inject(AbstractTimeEntryActivity abstractTimeEntryActivity) {
    injectAbstractTimeEntryActivity(abstractTimeEntryActivity);
  }

  /**
   * Selected only when the argument's declared type is AddTimeEntryActivity. A reference typed
   * AbstractTimeEntryActivity goes to the overload above instead.
   */
  @Override
  public void inject(AddTimeEntryActivity addTimeEntryActivity) {
    injectAddTimeEntryActivity(addTimeEntryActivity);
  }

  /**
   * Selected only when the argument's declared type is EditTimeEntryActivity, for the same
   * compile-time reason.
   */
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
  public void inject(GlobalSearchActivity globalSearchActivity) {
    injectGlobalSearchActivity(globalSearchActivity);
  }

  @Override
  public void inject(CreateAbsenceFlowManager createAbsenceFlowManager) {
    injectCreateAbsenceFlowManager(createAbsenceFlowManager);
  }

  /**
   * CreateAbsenceReviewActivity has a separate overload below. A reference typed
   * BaseCreateAbsenceActivity resolves here regardless of the object's runtime class.
   */
  @Override
  public void inject(BaseCreateAbsenceActivity baseCreateAbsenceActivity) {
    injectBaseCreateAbsenceActivity(baseCreateAbsenceActivity);
  }

  /**
   * Reached only through a reference declared as CreateAbsenceReviewActivity.
   */
  @Override
  public void inject(CreateAbsenceReviewActivity createAbsenceReviewActivity) {
    injectCreateAbsenceReviewActivity(createAbsenceReviewActivity);
  }

  @Override
  public void inject(InsightsService insightsService) {
    injectInsightsService(insightsService);
  }

  /**
   * InsightsFilterActivity, InsightsLandingPageActivity and MetricsByMonthActivity each have their
   * own overload. A reference typed AbstractInsightsActivity always resolves here instead of to
   * any of them.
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
   * AbsencesByReasonInsightsWidgetFragment and ApplicantByReferralSourceInsightsWidgetFragment
   * have their own overloads above. This one is chosen only for references declared as
   * AbstractInsightsWidgetFragment.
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

  /**
   * The parameter name differs from the type-derived names used elsewhere. Only the declared type
   * SubscriptionRepository decides that this overload is the one called.
   */
  @Override
  public void inject(SubscriptionRepository repository) {
    injectSubscriptionRepository(repository);
  }

}
