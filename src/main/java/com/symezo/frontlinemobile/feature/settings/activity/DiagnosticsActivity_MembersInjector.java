package com.symezo.frontlinemobile.feature.settings.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.LoggingService;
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
 * Fills the field-injected members of a DiagnosticsActivity from twelve providers. Ten fields
 * belong to BaseActivity and are set through its injector. loggingService and
 * crashReportingService are set by this class. Nothing comes in through a constructor, so these
 * fields stay unset until injectMembers runs.
 */
public final class DiagnosticsActivity_MembersInjector implements MembersInjector<DiagnosticsActivity> {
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

    private final Provider<LoggingService> loggingServiceProvider;

    private final Provider<CrashReportingService> crashReportingServiceProvider;

    /**
     * The parameter order is positional and must match create and the field list. Every provider
     * type appears only once, so a misordered call fails to compile rather than wiring the wrong
     * service.
     */
    public DiagnosticsActivity_MembersInjector(Provider<WorkerService> workerServiceProvider,
        Provider<AbsenceService> absenceServiceProvider,
        Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
        Provider<SessionStorageService> sessionStorageServiceProvider,
        Provider<UserProductsService> userProductsServiceProvider,
        Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
        Provider<SessionManagerService> sessionManagerServiceProvider,
        Provider<LoggingCoordinator> loggingCoordinatorProvider,
        Provider<RefreshTokenController> refreshTokenControllerProvider,
        Provider<LoggingService> loggingServiceProvider,
        Provider<CrashReportingService> crashReportingServiceProvider) {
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

        this.loggingServiceProvider = loggingServiceProvider;

        this.crashReportingServiceProvider = crashReportingServiceProvider;

    }

    /**
     * Only forwards to the constructor. No provider is asked for a value until injectMembers.
     */
    public static MembersInjector<DiagnosticsActivity> create(
        Provider<WorkerService> workerServiceProvider,
        Provider<AbsenceService> absenceServiceProvider,
        Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
        Provider<SessionStorageService> sessionStorageServiceProvider,
        Provider<UserProductsService> userProductsServiceProvider,
        Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
        Provider<SessionManagerService> sessionManagerServiceProvider,
        Provider<LoggingCoordinator> loggingCoordinatorProvider,
        Provider<RefreshTokenController> refreshTokenControllerProvider,
        Provider<LoggingService> loggingServiceProvider,
        Provider<CrashReportingService> crashReportingServiceProvider) {
        return new DiagnosticsActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider, loggingServiceProvider, crashReportingServiceProvider);
    }

    /**
     * Each provider's get() is called exactly once per call, in the order shown, so the activity
     * holds whatever the binding hands out at that moment. A null result is stored without a
     * check. Inherited fields are filled first and this activity's own two last, so a provider
     * that throws leaves every later field unset.
     */
    @Override
    public void injectMembers(DiagnosticsActivity instance) {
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
        injectLoggingService(instance, loggingServiceProvider.get());
        injectCrashReportingService(instance, crashReportingServiceProvider.get());
    }

    /**
     * Writes the field directly, so loggingService must not be private. It can be called on its
     * own to set just this field.
     */
    public static void injectLoggingService(DiagnosticsActivity instance,
        LoggingService loggingService) {
        instance.loggingService = loggingService;
    }

    /**
     * Same rule as injectLoggingService, for crashReportingService.
     */
    public static void injectCrashReportingService(DiagnosticsActivity instance,
        CrashReportingService crashReportingService) {
        instance.crashReportingService = crashReportingService;
    }
}
