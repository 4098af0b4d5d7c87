package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesListFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesListFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.AbsencesOverviewFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.absences.fragment.ApprovedAbsencesOverviewFragment;
import com.symezo.frontlinemobile.feature.absences.fragment.LeaveBalancesOverviewFragment;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryListActivity;
import com.symezo.frontlinemobile.feature.directory.activity.DirectoryListActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.directory.fragment.RecentContactsFragment;
import com.symezo.frontlinemobile.feature.directory.fragment.RecentContactsFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity;
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity;
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.OrgPickerActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity;
import com.symezo.frontlinemobile.feature.orgrolepicker.activity.RolePickerActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity;
import com.symezo.frontlinemobile.feature.settings.activity.SettingsActivity_MembersInjector;
import com.symezo.frontlinemobile.fragment.BaseFragment;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;
import com.symezo.frontlinemobile.service.API.EmployeeCenterAPI;
import com.symezo.frontlinemobile.service.API.NotificationsAPI;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.EmployeeService;
import com.symezo.frontlinemobile.service.EmployeeService_MembersInjector;
import com.symezo.frontlinemobile.service.FeedbackService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.InboxNotificationService;
import com.symezo.frontlinemobile.service.InboxNotificationService_MembersInjector;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Main component with all the main dependencies of the app
 */
public final class DaggerMainComponent implements MainComponent {
  /**
   * Every inject method below calls get() on these providers at injection time, one call per
   * field. A provider's scope decides whether separate screens share one object or each get a
   * fresh one.
   */
  private Provider<LoggingCoordinator> loggingCoordinatorProvider;

  private Provider<SessionStorageService> provideSessionStorageServiceProvider;

  private Provider<UserProductsService> provideUserProductsServiceProvider;

  private Provider<SharedPreferencesService> provideSharedProvider;

  private Provider<SessionManagerService> provideSessionManagerServiceProvider;

  private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;

  private Provider<EmployeeService> provideEmployeeServiceProvider;

  private Provider<EmployeeCenterAPI> provideRetrofitEmployeeCenterProvider;

  private Provider<DateService> provideDateServiceProvider;

  private Provider<WorkerService> workerServiceProvider;

  private Provider<AbsenceService> absenceServiceProvider;

  private Provider<AnalyticsService> provideAnalyticsServicesProvider;

  private Provider<EventBus> provideEventBusProvider;

  private Provider<CrashReportingService> provideCrashReportingServiceProvider;

  private Provider<FeatureGroupManager> provideFeatureGroupManagerProvider;

  private Provider<CreateAbsenceFlowManager> provideCreateAbsenceFlowManagerProvider;

  private Provider<ForcedUpdateService> forcedUpgradeServiceProvider;

  private Provider<FeedbackService> feedbackServiceProvider;

  private Provider<JobulatorService> provideJobulatorServiceProvider;

  private Provider<PermissionCheckerBridge> providePermissionCheckerBridgeProvider;

  private Provider<SubscriptionFactory> provideSubscriptionFactoryProvider;

  private Provider<SwitchUserTransaction> provideSwitchUserTransactionProvider;

  private Provider<NotificationsAPI> provideRetrofitForNotificationsProvider;

  /**
   * Fills an already constructed FeedbackActivity and returns that same object. BaseActivity
   * fields are set first and the class's own field last. Each get() runs at this moment, so if a
   * provider throws, the fields set before it stay filled and the later ones are left as they
   * were.
   */
  private FeedbackActivity injectFeedbackActivity(FeedbackActivity instance) {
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
    FeedbackActivity_MembersInjector.injectFeedbackService(instance, feedbackServiceProvider.get());
    return instance;
  }

  /**
   * Ten BaseActivity fields, three tab-bar fields, then four SettingsActivity fields.
   */
  private SettingsActivity injectSettingsActivity(SettingsActivity instance) {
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
    // SettingsActivity's own fields are set after the tab-bar ones.
    SettingsActivity_MembersInjector.injectJobulatorService(instance, provideJobulatorServiceProvider.get());
    SettingsActivity_MembersInjector.injectPermissionCheckerBridge(instance, providePermissionCheckerBridgeProvider.get());
    // CrashReportingService is passed twice, once through the tab-bar setter and once through this
    // one, each with its own get() call. The scope of that provider decides whether both fields
    // share one instance.
    SettingsActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    SettingsActivity_MembersInjector.injectSubscriptionFactory(instance, provideSubscriptionFactoryProvider.get());
    return instance;
  }

  /**
   * Only the NotificationsAPI is set. This is also the only use of
   * provideRetrofitForNotificationsProvider in this class.
   */
  private InboxNotificationService injectInboxNotificationService(InboxNotificationService instance) {
    InboxNotificationService_MembersInjector.injectNotificationsAPI(instance, provideRetrofitForNotificationsProvider.get());
    return instance;
  }

  /**
   * BaseFragment pair first, then AbsenceService, SessionStorageService and
   * CreateAbsenceFlowManager.
   */
  private AbsencesOverviewFragment injectAbsencesOverviewFragment(AbsencesOverviewFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
    return instance;
  }

  /**
   * Uses the overview fragment's setters, so it gets the same fields as AbsencesOverviewFragment.
   */
  private LeaveBalancesOverviewFragment injectLeaveBalancesOverviewFragment(LeaveBalancesOverviewFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    // The AbsencesOverviewFragment setters are reused for this fragment, so it gets the same five
    // fields as that class. A field added to that injector has to be wired into all three overview
    // methods.
    AbsencesOverviewFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
    return instance;
  }

  /**
   * Uses the overview fragment's setters, so it gets the same fields as AbsencesOverviewFragment.
   */
  private ApprovedAbsencesOverviewFragment injectApprovedAbsencesOverviewFragment(ApprovedAbsencesOverviewFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    // Same five fields as the other two overview fragments, through the same
    // AbsencesOverviewFragment setters.
    AbsencesOverviewFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
    AbsencesOverviewFragment_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
    return instance;
  }

  /**
   * Beyond the two BaseFragment fields this fragment gets only AbsenceService. It receives neither
   * the session storage nor the create-absence flow manager that the overview fragments get.
   */
  private AbsencesListFragment injectAbsencesListFragment(AbsencesListFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    AbsencesListFragment_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    return instance;
  }

  /**
   * These ten BaseActivity setters are repeated in each activity method below. A new BaseActivity
   * field means adding the call to every copy, or that screen keeps the field unset.
   */
  private BaseActivity injectBaseActivity(BaseActivity instance) {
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
    return instance;
  }

  /**
   * Fragments share only AnalyticsService and EventBus. Every fragment method below starts with
   * these two calls.
   */
  private BaseFragment injectBaseFragment(BaseFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    return instance;
  }

  /**
   * EmployeeService is itself filled by field injection rather than built with all it needs.
   * provideEmployeeServiceProvider is what DirectoryListActivity and RecentContactsFragment
   * receive.
   */
  private EmployeeService injectEmployeeService(EmployeeService instance) {
    EmployeeService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
    EmployeeService_MembersInjector.injectSessionManagerService(instance, provideSessionManagerServiceProvider.get());
    // The Retrofit-backed EmployeeCenterAPI comes from provideRetrofitEmployeeCenterProvider. This
    // is the only place in this class that uses it.
    EmployeeService_MembersInjector.injectEmployeeCenterAPI(instance, provideRetrofitEmployeeCenterProvider.get());
    EmployeeService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
    EmployeeService_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

  /**
   * The ten BaseActivity fields followed by the three tab-bar fields. DirectoryListActivity and
   * SettingsActivity repeat this exact sequence before their own fields.
   */
  private BaseTabBarActivity injectBaseTabBarActivity(BaseTabBarActivity instance) {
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
    return instance;
  }

  /**
   * Tab-bar sequence plus EmployeeService. If injectBaseTabBarActivity changes, the same change
   * belongs here.
   */
  private DirectoryListActivity injectDirectoryListActivity(DirectoryListActivity instance) {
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
    DirectoryListActivity_MembersInjector.injectEmployeeService(instance, provideEmployeeServiceProvider.get());
    return instance;
  }

  /**
   * BaseFragment pair plus EmployeeService from the same provider DirectoryListActivity uses.
   */
  private RecentContactsFragment injectRecentContactsFragment(RecentContactsFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
    RecentContactsFragment_MembersInjector.injectEmployeeService(instance, provideEmployeeServiceProvider.get());
    return instance;
  }

  /**
   * OrgPickerActivity gets the BaseActivity set and its own three fields but none of the tab-bar
   * setters, so ForcedUpdateService and FeatureGroupManager are not filled here.
   */
  private OrgPickerActivity injectOrgPickerActivity(OrgPickerActivity instance) {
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
    // SwitchUserTransaction comes from the same provider RolePickerActivity uses.
    OrgPickerActivity_MembersInjector.injectSwitchUserTransaction(instance, provideSwitchUserTransactionProvider.get());
    OrgPickerActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    // This field is filled from provideRefreshTokenControllerProvider a second time, after the
    // BaseActivity setter above used the same provider. Whether the two fields hold one object or
    // two depends on that provider's scope, so changing the scope changes whether they can differ.
    OrgPickerActivity_MembersInjector.injectMRefreshTokenController(instance, provideRefreshTokenControllerProvider.get());
    return instance;
  }

  private RolePickerActivity injectRolePickerActivity(RolePickerActivity instance) {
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
    RolePickerActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
    // Shares the SwitchUserTransaction provider with OrgPickerActivity.
    RolePickerActivity_MembersInjector.injectSwitchUserTransaction(instance, provideSwitchUserTransactionProvider.get());
    // RolePickerActivity gets ForcedUpdateService and CrashReportingService through its own
    // setters rather than the tab-bar ones, so it never receives a FeatureGroupManager here.
    RolePickerActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
    // DateService comes from the same provider EmployeeService receives.
    RolePickerActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
    return instance;
  }

}
