package com.symezo.frontlinemobile.location.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;
import com.symezo.frontlinemobile.service.AbsenceService;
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
 * Injects LocationPermissionActivity. Ten fields inherited from the base activity are set through
 * BaseActivity_MembersInjector. The activity's own permission bridge is set by this class.
 */
public final class LocationPermissionActivity_MembersInjector
        implements MembersInjector<LocationPermissionActivity> {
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

    private final Provider<PermissionCheckerBridge> permissionCheckerBridgeProvider;

    /**
     * Every parameter has a distinct Provider type, so passing them in the wrong order fails to
     * compile instead of injecting the wrong service.
     */
    public LocationPermissionActivity_MembersInjector(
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
            Provider<PermissionCheckerBridge> permissionCheckerBridgeProvider) {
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
        this.permissionCheckerBridgeProvider = permissionCheckerBridgeProvider;
    }

    /**
     * Static factory that mirrors the constructor argument for argument. The parameter order must
     * match the constructor's.
     */
    public static MembersInjector<LocationPermissionActivity> create(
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
            Provider<PermissionCheckerBridge> permissionCheckerBridgeProvider) {
        return new LocationPermissionActivity_MembersInjector(workerServiceProvider,
                absenceServiceProvider, analyticsServiceProvider, eventBusProvider,
                sessionStorageServiceProvider, userProductsServiceProvider,
                sharedPreferencesServiceProvider, sessionManagerServiceProvider,
                loggingCoordinatorProvider, refreshTokenControllerProvider,
                permissionCheckerBridgeProvider);
    }

    /**
     * Each provider's get() is called exactly once per injection. An unscoped provider therefore
     * gives each activity instance its own object.
     */
    @Override
    public void injectMembers(LocationPermissionActivity instance) {
        // Base fields are assigned first, in the order of the base injector's fields. A field
        // added to the base activity needs its own line here.
        BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
        BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
        BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
        BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
        BaseActivity_MembersInjector.injectSessionStorageService(instance, sessionStorageServiceProvider.get());
        BaseActivity_MembersInjector.injectUserProductsService(instance, userProductsServiceProvider.get());
        BaseActivity_MembersInjector.injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
        BaseActivity_MembersInjector.injectSessionManagerService(instance, sessionManagerServiceProvider.get());
        BaseActivity_MembersInjector.injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
        BaseActivity_MembersInjector.injectRefreshTokenController(instance, refreshTokenControllerProvider.get());
        // The bridge is set last, after every inherited field has been assigned.
        injectPermissionCheckerBridge(instance, permissionCheckerBridgeProvider.get());
    }

    /**
     * Writes the field directly, so permissionCheckerBridge must not be private. A null argument
     * is stored without a check.
     */
    public static void injectPermissionCheckerBridge(LocationPermissionActivity instance,
                                                     PermissionCheckerBridge permissionCheckerBridge) {
        instance.permissionCheckerBridge = permissionCheckerBridge;
    }
}
