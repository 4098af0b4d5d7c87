package com.symezo.frontlinemobile.search;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.EmployeeService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Injects GlobalSearchActivity. Ten fields inherited from the base activity are set through
 * BaseActivity_MembersInjector. The employee service is set by this class.
 */
public final class GlobalSearchActivity_MembersInjector implements MembersInjector<
        GlobalSearchActivity> {
    private final Provider<WorkerService> workerServiceProvider;

    private final Provider<AbsenceService> absenceServiceProvider;

    private final Provider<AnalyticsService> analyticsServiceProvider;

    private final Provider<EventBus> eventBusProvider;

    private final Provider<SessionStorageService> sessionStorageServiceProvider;

    private final Provider<UserProductsService> userProductsServiceProvider;

    private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

    private final Provider<SessionManagerService> sessionManagerServiceProvider;

    private final Provider<LoggingCoordinator> loggingCoordinatorProvider;

    private final Provider<RefreshTokenController> refreshTokenControllerProvider;

    private final Provider<EmployeeService> employeeServiceProvider;

    /**
     * Every parameter has a distinct Provider type, so a wrong argument order fails to compile
     * instead of injecting the wrong service.
     */
    public GlobalSearchActivity_MembersInjector(
            Provider<WorkerService> workerServiceProvider,
            Provider<AbsenceService> absenceServiceProvider,
            Provider<AnalyticsService> analyticsServiceProvider,
            Provider<EventBus> eventBusProvider,
            Provider<SessionStorageService> sessionStorageServiceProvider,
            Provider<UserProductsService> userProductsServiceProvider,
            Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
            Provider<SessionManagerService> sessionManagerServiceProvider,
            Provider<LoggingCoordinator> loggingCoordinatorProvider,
            Provider<RefreshTokenController> refreshTokenControllerProvider,
            Provider<EmployeeService> employeeServiceProvider) {
        this.workerServiceProvider = workerServiceProvider;
        this.absenceServiceProvider = absenceServiceProvider;
        this.analyticsServiceProvider = analyticsServiceProvider;
        this.eventBusProvider = eventBusProvider;
        this.sessionStorageServiceProvider = sessionStorageServiceProvider;
        this.userProductsServiceProvider = userProductsServiceProvider;
        this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
        this.sessionManagerServiceProvider = sessionManagerServiceProvider;
        this.loggingCoordinatorProvider = loggingCoordinatorProvider;
        this.refreshTokenControllerProvider = refreshTokenControllerProvider;
        this.employeeServiceProvider = employeeServiceProvider;
    }

    /**
     * Static factory that mirrors the constructor argument for argument. The parameter order must
     * match the constructor's.
     */
    public static MembersInjector<GlobalSearchActivity> create(
            Provider<WorkerService> workerServiceProvider,
            Provider<AbsenceService> absenceServiceProvider,
            Provider<AnalyticsService> analyticsServiceProvider,
            Provider<EventBus> eventBusProvider,
            Provider<SessionStorageService> sessionStorageServiceProvider,
            Provider<UserProductsService> userProductsServiceProvider,
            Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
            Provider<SessionManagerService> sessionManagerServiceProvider,
            Provider<LoggingCoordinator> loggingCoordinatorProvider,
            Provider<RefreshTokenController> refreshTokenControllerProvider,
            Provider<EmployeeService> employeeServiceProvider) {
        return new GlobalSearchActivity_MembersInjector(workerServiceProvider,
                absenceServiceProvider, analyticsServiceProvider, eventBusProvider,
                sessionStorageServiceProvider, userProductsServiceProvider,
                sharedPreferencesServiceProvider, sessionManagerServiceProvider,
                loggingCoordinatorProvider, refreshTokenControllerProvider, employeeServiceProvider);
    }

    /**
     * Each provider's get() is called exactly once per injection. Unscoped providers therefore
     * give each activity instance fresh objects.
     */
    @Override
    public void injectMembers(GlobalSearchActivity instance) {
        // Base fields are assigned first, in the base injector's order. A field added to the base
        // activity needs its own line here.
        BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
        BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
        BaseActivity_MembersInjector.injectAnalyticsService(instance,
                analyticsServiceProvider.get());
        BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        BaseActivity_MembersInjector.injectSessionStorageService(instance,
                sessionStorageServiceProvider.get());
        BaseActivity_MembersInjector.injectUserProductsService(instance,
                userProductsServiceProvider.get());
        BaseActivity_MembersInjector.injectSharedPreferencesService(instance,
                sharedPreferencesServiceProvider.get());
        BaseActivity_MembersInjector.injectSessionManagerService(instance,
                sessionManagerServiceProvider.get());
        BaseActivity_MembersInjector.injectLoggingCoordinator(instance,
                loggingCoordinatorProvider.get());
        BaseActivity_MembersInjector.injectRefreshTokenController(instance,
                refreshTokenControllerProvider.get());
        // The employee service is set last, after all inherited fields are in place.
        injectEmployeeService(instance, employeeServiceProvider.get());
    }

    /**
     * Writes the field directly, so employeeService must not be private. A null argument is stored
     * without a check.
     */
    public static void injectEmployeeService(GlobalSearchActivity instance,
                                             EmployeeService employeeService) {
        instance.employeeService = employeeService;
    }
}
