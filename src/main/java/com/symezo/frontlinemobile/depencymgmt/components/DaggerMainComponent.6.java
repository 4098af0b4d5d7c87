package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.dialogfragment.EnableBiometricLogin;
import com.symezo.frontlinemobile.dialogfragment.EnableBiometricLogin_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity;
import com.symezo.frontlinemobile.feature.absences.activity.CreateAbsenceSubstituteSearchActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.admin.fragment.AdminApprovalsListFragment;
import com.symezo.frontlinemobile.feature.admin.fragment.AdminApprovalsListFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.activity.WidgetOrderActivity;
import com.symezo.frontlinemobile.feature.home.fragment.AdminAbsencesTodayWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AdminAbsencesTodayWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.AdminApprovalsWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AdminApprovalsWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.AdminOverviewWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.AdminOverviewWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.TimeClockWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.TimeClockWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockCommentSelectionActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockLandingPageActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentsFragment;
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentsFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockHistoryFragment;
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockHistoryFragment_MembersInjector;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.location.activity.LocationActivityDelegateBridge;
import com.symezo.frontlinemobile.location.activity.LocationActivityDelegateBridge_MembersInjector;
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity;
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity_MembersInjector;
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;
import com.symezo.frontlinemobile.service.API.TimeClockAPI;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.GoogleApiService;
import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.TimeAttendanceService;
import com.symezo.frontlinemobile.service.TimeAttendanceService_MembersInjector;
import com.symezo.frontlinemobile.service.TimeSheetService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

// Wires dependencies into activities, fragments, services and bridges through the
// provider fields and the private inject methods for specific targets.
public final class DaggerMainComponent implements MainComponent {
  /**
   * Each field is read with get() only inside an inject method, so a target receives what its
   * provider returns at injection time. The field names do not always match their types:
   * forcedUpgradeServiceProvider holds ForcedUpdateService, and provideSharedProvider holds
   * SharedPreferencesService.
   */
  private Provider<UserProductsService> provideUserProductsServiceProvider;
  private Provider<ForcedUpdateService> forcedUpgradeServiceProvider;
  private Provider<CrashReportingService> provideCrashReportingServiceProvider;
  private Provider<SessionStorageService> provideSessionStorageServiceProvider;
  private Provider<SharedPreferencesService> provideSharedProvider;
  private Provider<SessionManagerService> provideSessionManagerServiceProvider;
  private Provider<FeatureGroupManager> provideFeatureGroupManagerProvider;
  private Provider<AnalyticsService> provideAnalyticsServicesProvider;
  private Provider<EventBus> provideEventBusProvider;
  private Provider<LoggingCoordinator> loggingCoordinatorProvider;
  private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;
  private Provider<AbsenceService> absenceServiceProvider;
  private Provider<TimeAttendanceService> provideTimeAttendanceServiceProvider;
  private Provider<DateService> provideDateServiceProvider;
  private Provider<HeaderIntermediary> provideHeaderIntermediaryProvider;
  private Provider<TimeClockAPI> provideRetrofitForTimeClockProvider;
  private Provider<WorkerService> workerServiceProvider;
  private Provider<LocationActivityDelegateBridge> provideLocationActivityDelegateBridgeProvider;
  private Provider<GoogleApiService> provideGoogleApiServiceProvider;
  private Provider<PermissionCheckerBridge> providePermissionCheckerBridgeProvider;
  private Provider<TimeSheetService> provideTimeSheetServiceProvider;

  /**
   * BaseFragment members (analytics service, event bus) are set before the members of this
   * fragment's own class, following the class hierarchy from base to subclass. Every inject method
   * here returns the same instance it was given, so a call can be used as an expression.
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
   * This fragment receives the same five services as the approvals widget fragment: the two
   * BaseFragment members plus the absence, date and session storage services.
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
   * Beyond the BaseFragment members, this fragment receives only the absence service. It gets no
   * date or session storage service, unlike the approvals fragments.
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
   * This fragment adds the absence and date services to the BaseFragment members. It gets no
   * session storage service.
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
   * Only the ten BaseActivity members are set here. The tab-bar services (forced update, crash
   * reporting, feature group manager) are never supplied to this activity.
   */
  private WidgetOrderActivity injectWidgetOrderActivity(WidgetOrderActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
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
    return instance;
  }

  /**
   * This dialog is not routed through BaseFragment_MembersInjector, so it never receives an event
   * bus. Its analytics service is set by its own injector instead.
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
   * On top of the BaseFragment members, this fragment receives time attendance, user products and
   * shared preferences services.
   */
  private TimeClockWidgetFragment injectTimeClockWidgetFragment(TimeClockWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    TimeClockWidgetFragment_MembersInjector.injectTimeAttendanceService(
        instance, provideTimeAttendanceServiceProvider.get());
    TimeClockWidgetFragment_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    TimeClockWidgetFragment_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    return instance;
  }

  /**
   * The time sheet service is the only member this fragment adds to the BaseFragment ones.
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
   * This method fills a service rather than a screen. All five members, including the time clock
   * API and the header intermediary, come from this component's own providers.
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
   * Members are set in three layers: BaseActivity, then BaseTabBarActivity, then
   * TimeEventActivity. No call in this method reads a field back, so the order only decides which
   * field is assigned first.
   */
  private TimeEventActivity injectTimeEventActivity(TimeEventActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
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
    // The location bridge is taken from its provider here. It is not passed through
    // injectLocationActivityDelegateBridge.
    TimeEventActivity_MembersInjector.injectTimeAttendanceService(
        instance, provideTimeAttendanceServiceProvider.get());
    TimeEventActivity_MembersInjector.injectLocationActivityDelegateBridge(
        instance, provideLocationActivityDelegateBridgeProvider.get());
    return instance;
  }

  /**
   * This method has the same three layers as the time event activity. The activity's own injector
   * also sets a date service.
   */
  private TimeClockLandingPageActivity injectTimeClockLandingPageActivity(
      TimeClockLandingPageActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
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
    // The location bridge is again taken directly from its provider, the same way as for the time
    // event activity.
    TimeClockLandingPageActivity_MembersInjector.injectTimeAttendanceService(
        instance, provideTimeAttendanceServiceProvider.get());
    TimeClockLandingPageActivity_MembersInjector.injectLocationActivityDelegateBridge(
        instance, provideLocationActivityDelegateBridgeProvider.get());
    TimeClockLandingPageActivity_MembersInjector.injectDateService(
        instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * Only the BaseActivity and BaseTabBarActivity layers are set here. This activity has no members
   * of its own to inject.
   */
  private TimeClockCommentSelectionActivity injectTimeClockCommentSelectionActivity(
      TimeClockCommentSelectionActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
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
    return instance;
  }

  /**
   * Beyond the BaseFragment members, this fragment receives the time attendance and session
   * storage services.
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
   * This method sets the BaseActivity members plus a permission checker bridge. No tab-bar
   * services are supplied.
   */
  private LocationPermissionActivity injectLocationPermissionActivity(
      LocationPermissionActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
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
    LocationPermissionActivity_MembersInjector.injectPermissionCheckerBridge(
        instance, providePermissionCheckerBridgeProvider.get());
    return instance;
  }

  /**
   * The bridge receives only these three services. None of the activity base-class members are set
   * on it.
   */
  private LocationActivityDelegateBridge injectLocationActivityDelegateBridge(
      LocationActivityDelegateBridge instance) {
    LocationActivityDelegateBridge_MembersInjector.injectGoogleApiService(
        instance, provideGoogleApiServiceProvider.get());
    LocationActivityDelegateBridge_MembersInjector.injectSharedPreferencesService(
        instance, provideSharedProvider.get());
    LocationActivityDelegateBridge_MembersInjector.injectUserProductsService(
        instance, provideUserProductsServiceProvider.get());
    return instance;
  }

  /**
   * Crash reporting is set through this activity's own injector, not
   * BaseTabBarActivity_MembersInjector. The forced update service and feature group manager are
   * not supplied.
   */
  private CreateAbsenceSubstituteSearchActivity injectCreateAbsenceSubstituteSearchActivity(
      CreateAbsenceSubstituteSearchActivity instance) {
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectAnalyticsService(
        instance, provideAnalyticsServicesProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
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
    CreateAbsenceSubstituteSearchActivity_MembersInjector.injectCrashReportingService(
        instance, provideCrashReportingServiceProvider.get());
    return instance;
  }
}
