package com.symezo.frontlinemobile.depencymgmt.components;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity;
import com.symezo.frontlinemobile.feature.admin.activity.AbsenceDetailsActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.home.fragment.TimeSheetWidgetFragment;
import com.symezo.frontlinemobile.feature.home.fragment.TimeSheetWidgetFragment_MembersInjector;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity;
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity_MembersInjector;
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
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.API.DeviceAPI;
import com.symezo.frontlinemobile.service.API.JobulatorAPI;
import com.symezo.frontlinemobile.service.API.TimeEventAPI;
import com.symezo.frontlinemobile.service.API.TimeSheetsAPI;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator_MembersInjector;
import com.symezo.frontlinemobile.service.JobulatorService_MembersInjector;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.TimeSheetService;
import com.symezo.frontlinemobile.service.TimeSheetService_MembersInjector;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

// Injects dependencies into activities, fragments, adapters and services.
public final class DaggerMainComponent implements MainComponent {

    /**
     * Each field supplies one dependency type to the inject methods below. Every field must be set
     * before any inject method runs, or the first get() on it throws NullPointerException. Every
     * set field calls get() again, so whether targets share one object depends only on each
     * provider.
     */
    private Provider<EventBus> provideEventBusProvider;
    private Provider<DateService> provideDateServiceProvider;
    private Provider<WorkerService> workerServiceProvider;
    private Provider<AnalyticsService> provideAnalyticsServicesProvider;
    private Provider<FeatureGroupManager> provideFeatureGroupManagerProvider;
    private Provider<SessionStorageService> provideSessionStorageServiceProvider;
    private Provider<UserProductsService> provideUserProductsServiceProvider;
    private Provider<SharedPreferencesService> provideSharedProvider;
    private Provider<SessionManagerService> provideSessionManagerServiceProvider;
    private Provider<AbsenceService> absenceServiceProvider;
    private Provider<LoggingCoordinator> loggingCoordinatorProvider;
    private Provider<ForcedUpdateService> forcedUpgradeServiceProvider;
    private Provider<CrashReportingService> provideCrashReportingServiceProvider;
    private Provider<JobulatorService> provideJobulatorServiceProvider;
    private Provider<JobulatorAPI> provideRetrofitForJobulatorProvider;
    private Provider<DeviceAPI> providesRetrofitForDeviceProvider;
    private Provider<CreateAbsenceFlowManager> provideCreateAbsenceFlowManagerProvider;
    private Provider<TimeSheetService> provideTimeSheetServiceProvider;
    private Provider<TimeEventAPI> provideRetrofitForTimeEventsProvider;
    private Provider<TimeSheetsAPI> provideRetrofitForTimesheetsProvider;
    private Provider<HeaderIntermediary> provideHeaderIntermediaryProvider;
    private Provider<RefreshTokenController> provideRefreshTokenControllerProvider;

    /**
     * Sets the AbsenceDetailsActivity fields in three groups: the BaseActivity injectors, then the
     * BaseTabBarActivity ones, then the class's own. Returns the same instance it was given, so a
     * caller can inject and use it in one expression.
     */
    private AbsenceDetailsActivity injectAbsenceDetailsActivity(AbsenceDetailsActivity instance) {
        // None of the activity methods delegates to another. A field added to the BaseActivity
        // injector must be added to every activity method here, or that activity keeps it unset.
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
        // The tab-bar group (forced update, crash reporting, feature groups) appears only in the
        // tab-bar activity methods. AbstractTimeEntryActivity, AddTimeEntryActivity,
        // EditTimeEntryActivity and TimeSheetsSubmissionActivity never receive these three.
        BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, provideCrashReportingServiceProvider.get());
        BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, provideFeatureGroupManagerProvider.get());
        // The class's own field is set after every base field, so both groups are filled before
        // the instance is returned.
        AbsenceDetailsActivity_MembersInjector.injectCreateAbsenceFlowManager(instance, provideCreateAbsenceFlowManagerProvider.get());
        return instance;
    }

    /**
     * Sets the fragment fields: the BaseFragment group first, then the fragment's own time sheet,
     * date and session storage services. It gets no activity-level services such as the worker or
     * session manager service.
     */
    private TimeSheetWidgetFragment injectTimeSheetWidgetFragment(TimeSheetWidgetFragment instance) {
        BaseFragment_MembersInjector.injectAnalyticsService(instance, provideAnalyticsServicesProvider.get());
        BaseFragment_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        // The service from the provider is set as given. This method does not inject its members;
        // that happens only through injectTimeSheetService.
        TimeSheetWidgetFragment_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        TimeSheetWidgetFragment_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        TimeSheetWidgetFragment_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        return instance;
    }

    /**
     * Fills the TimeSheetService's five fields on an instance created elsewhere. It sets both the
     * timesheet and the time event API, so one service can call either backend.
     */
    private TimeSheetService injectTimeSheetService(TimeSheetService instance) {
        TimeSheetService_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        // The timesheet and time event APIs come from separate providers. Swapping the two lines
        // would leave each field on the wrong provider, though both fields would still be set.
        TimeSheetService_MembersInjector.injectTimeSheetsAPI(instance, provideRetrofitForTimesheetsProvider.get());
        TimeSheetService_MembersInjector.injectTimeEventAPI(instance, provideRetrofitForTimeEventsProvider.get());
        TimeSheetService_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        TimeSheetService_MembersInjector.injectHeaderIntermediary(instance, provideHeaderIntermediaryProvider.get());
        return instance;
    }

    /**
     * Sets the BaseActivity group, then the shared time entry fields (time sheet and date
     * service). It has no tab-bar group.
     */
    private AbstractTimeEntryActivity injectAbstractTimeEntryActivity(AbstractTimeEntryActivity instance) {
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
        AbstractTimeEntryActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        AbstractTimeEntryActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        return instance;
    }

    /**
     * Uses the AbstractTimeEntryActivity injector for its own fields. Any field declared only on
     * AddTimeEntryActivity stays unset here. Keep this method identical to the edit-entry method
     * when the base changes.
     */
    private AddTimeEntryActivity injectAddTimeEntryActivity(AddTimeEntryActivity instance) {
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
        AbstractTimeEntryActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        AbstractTimeEntryActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        return instance;
    }

    /**
     * Same field set and order as the add-entry method. Both subclasses rely entirely on the
     * AbstractTimeEntryActivity injector for their time entry fields.
     */
    private EditTimeEntryActivity injectEditTimeEntryActivity(EditTimeEntryActivity instance) {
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
        AbstractTimeEntryActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        AbstractTimeEntryActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        return instance;
    }

    /**
     * Tab-bar activity that adds only a time sheet service. It gets no date service, unlike the
     * week and day views.
     */
    private TimeClockEventDetailsActivity injectTimeClockEventDetailsActivity(TimeClockEventDetailsActivity instance) {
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
        TimeClockEventDetailsActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        return instance;
    }

    /**
     * Tab-bar activity with its own time sheet and date service, set last. Same shape as the
     * day-view method.
     */
    private TimeSheetsWeekViewActivity injectTimeSheetsWeekViewActivity(TimeSheetsWeekViewActivity instance) {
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
        TimeSheetsWeekViewActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        TimeSheetsWeekViewActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        return instance;
    }

    /**
     * The adapter gets only date and session storage services. It depends on nothing from the
     * activity base groups.
     */
    private TimeSheetsWeekViewListAdapter injectTimeSheetsWeekViewListAdapter(TimeSheetsWeekViewListAdapter instance) {
        TimeSheetsWeekViewListAdapter_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        TimeSheetsWeekViewListAdapter_MembersInjector.injectSessionStorageService(instance, provideSessionStorageServiceProvider.get());
        return instance;
    }

    /**
     * Same field set and order as the week-view method, using the day view's own injector for the
     * last two.
     */
    private TimeSheetsDayViewActivity injectTimeSheetsDayViewActivity(TimeSheetsDayViewActivity instance) {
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
        TimeSheetsDayViewActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        TimeSheetsDayViewActivity_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        return instance;
    }

    /**
     * Gets the BaseActivity group and a time sheet service, but neither the tab-bar group nor a
     * date service.
     */
    private TimeSheetsSubmissionActivity injectTimeSheetsSubmissionActivity(TimeSheetsSubmissionActivity instance) {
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
        TimeSheetsSubmissionActivity_MembersInjector.injectTimeSheetService(instance, provideTimeSheetServiceProvider.get());
        return instance;
    }

    /**
     * Sets the coordinator's three fields. Its JobulatorService is whatever the provider returns;
     * this method does not fill that service's members.
     */
    private JobulatorServiceCoordinator injectJobulatorServiceCoordinator(JobulatorServiceCoordinator instance) {
        JobulatorServiceCoordinator_MembersInjector.injectUserProductsService(instance, provideUserProductsServiceProvider.get());
        // The forced update service is set after the JobulatorService. Both must be present before
        // the coordinator uses them together.
        JobulatorServiceCoordinator_MembersInjector.injectJobulatorService(instance, provideJobulatorServiceProvider.get());
        JobulatorServiceCoordinator_MembersInjector.injectForcedUpdateService(instance, forcedUpgradeServiceProvider.get());
        return instance;
    }

    /**
     * Fills the JobulatorService's fields, including two separate API clients: one for Jobulator
     * calls and one for device calls. The event bus is set from the same provider that the
     * activities and TimeSheetService use.
     */
    private JobulatorService injectJobulatorService(JobulatorService instance) {
        JobulatorService_MembersInjector.injectDateService(instance, provideDateServiceProvider.get());
        JobulatorService_MembersInjector.injectJobulatorAPI(instance, provideRetrofitForJobulatorProvider.get());
        JobulatorService_MembersInjector.injectDeviceAPI(instance, providesRetrofitForDeviceProvider.get());
        JobulatorService_MembersInjector.injectEventBus(instance, provideEventBusProvider.get());
        JobulatorService_MembersInjector.injectSharedPreferencesService(instance, provideSharedProvider.get());
        return instance;
    }
}
