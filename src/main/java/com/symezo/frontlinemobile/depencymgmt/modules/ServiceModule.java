/*
 * Declares the Dagger module that builds most of the app's service layer from the one
 * FLApplication it holds. Nearly every provider passes that application to a service constructor.
 * A few return instances from static getters instead. AuthHeaderBuilder, OfflineLoggingService and
 * DynatraceManager get their dependencies by field assignment after construction. Every provider
 * is marked @Singleton, so the component shares one instance of each type, and the per-type
 * factory classes in this package call these protected methods. LocationPermissionHelper is the
 * one provider that calls back into the application's component while it is being built.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.calendar.ContentResolverFactory;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionRepository;
import com.symezo.frontlinemobile.feature.premium.data.api.SubscriptionManagerImpl;
import com.symezo.frontlinemobile.feature.premium.listener.ISubscriptionManager;
import com.symezo.frontlinemobile.helper.ConfigCatManager;
import app.location.gps.LocationPermissionHelper;
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.AddressService;
import com.symezo.frontlinemobile.service.AuthenticationService;
import com.symezo.frontlinemobile.service.ConfigService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.DeviceCalendarService;
import com.symezo.frontlinemobile.service.EmployeeService;
import com.symezo.frontlinemobile.service.FeedbackService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.GoogleApiService;
import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.InboxNotificationService;
import com.symezo.frontlinemobile.service.InsightsService;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.LoggingService;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;
import com.symezo.frontlinemobile.service.PushTokenMaintenanceService;
import com.symezo.frontlinemobile.service.RefreshAesopTokenTimerService;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.TimeAttendanceService;
import com.symezo.frontlinemobile.service.TimeSheetService;
import com.symezo.frontlinemobile.service.UpdatesService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder;
import com.symezo.frontlinemobile.token.manager.TokenManager;
import com.symezo.frontlinemobile.service.OfflineLoggingService;
import com.symezo.frontlinemobile.service.SecureDataManager;
import com.symezo.frontlinemobile.service.StatusRefresher;
import app.helper.AppNavigator;
import app.helper.InstabugHelper;
import com.symezo.frontlinemobile.logging.manager.DynatraceManager;
import com.google.firebase.analytics.FirebaseAnalytics;

import dagger.Provides;

import javax.inject.Singleton;

import org.greenrobot.eventbus.EventBus;

/**
 * The only constructor takes an FLApplication, so Dagger cannot create this module by itself, and
 * the component must be given an instance when it is built.
 */
@dagger.Module
public class ServiceModule {

    /**
     * Passed to almost every service below; it is set once in the constructor and never reassigned
     * in this class.
     */
    private FLApplication application;

    public ServiceModule(FLApplication app) {
        this.application = app;
    }

    /**
     * Built with no arguments, so unlike most services here it does not depend on the application
     * field.
     */
    @Singleton
    @Provides
    protected ConfigService provideConfigService() {
        return new ConfigService();
    }

    /**
     * Returns the library's default bus rather than a new one, so code that calls
     * EventBus.getDefault() directly and code that injects this binding post to and subscribe on
     * the same bus.
     */
    @Singleton
    @Provides
    protected EventBus provideEventBus() {
        return EventBus.getDefault();
    }

    @Singleton
    @Provides
    protected HeaderIntermediary provideHeaderIntermediary() {
        return new HeaderIntermediary(application);
    }

    @Singleton
    @Provides
    protected FeatureGroupManager provideFeatureGroupManager() {
        return new FeatureGroupManager(application);
    }

    /**
     * This instance is also injected into DynatraceManager by provideDynatraceManager, so both see
     * the same session storage.
     */
    @Singleton
    @Provides
    protected SessionStorageService provideSessionStorageService() {
        return new SessionStorageService(application);
    }

    @Singleton
    @Provides
    protected AuthenticationService provideAuthenticationService() {
        return new AuthenticationService(application);
    }

    @Singleton
    @Provides
    protected SessionManagerService provideSessionManagerService() {
        return new SessionManagerService(application);
    }

    /**
     * The name lacks the provide prefix most providers use; ServiceModule_AbsenceServiceFactory
     * calls the method by this name, so a rename must change that call too.
     */
    @Singleton
    @Provides
    protected AbsenceService absenceService() {
        return new AbsenceService(application);
    }

    @Singleton
    @Provides
    protected WorkerService workerService() {
        return new WorkerService(application);
    }

    @Singleton
    @Provides
    protected FeedbackService feedbackService() {
        return new FeedbackService(application);
    }

    /**
     * The same singleton is handed to OfflineLoggingService below, so one LoggingService backs
     * direct and offline logging.
     */
    @Singleton
    @Provides
    protected LoggingService loggingService() {
        return new LoggingService(application);
    }

    @Singleton
    @Provides
    protected LoggingCoordinator loggingCoordinator() {
        return new LoggingCoordinator(application);
    }

    /**
     * The method and its factory, ServiceModule_ForcedUpgradeServiceFactory, use the word upgrade
     * while the returned type is ForcedUpdateService; the factory calls this exact name.
     */
    @Singleton
    @Provides
    protected ForcedUpdateService forcedUpgradeService() {
        return new ForcedUpdateService(application);
    }

    @Singleton
    @Provides
    protected InboxNotificationService inboxNotificationService() {
        return new InboxNotificationService(application);
    }

    /**
     * getInstance hands back the library's shared instance for the application context, so this
     * binding wraps an existing object rather than creating one.
     */
    @Singleton
    @Provides
    protected FirebaseAnalytics provideFirebaseAnalytics() {
        return FirebaseAnalytics.getInstance(application.getApplicationContext());
    }
    
    /**
     * Takes the FirebaseAnalytics binding above as a parameter, so Dagger resolves that singleton
     * first and the AnalyticsService wraps it.
     */
    @Singleton
    @Provides
    protected AnalyticsService provideAnalyticsServices(FirebaseAnalytics firebaseAnalytics) {
        return new AnalyticsService(firebaseAnalytics);
    }

    @Singleton
    @Provides
    protected EmployeeService provideEmployeeService() {
        return new EmployeeService(application);
    }

    @Singleton
    @Provides
    protected TimeSheetService provideTimeSheetService() {
        return new TimeSheetService(application);
    }

    @Singleton
    @Provides
    protected SharedPreferencesService provideShared() {
        // Opens the preferences file named after the app package; mode 0 is Context.MODE_PRIVATE,
        // so the file is private to this app. Any code that opens the same name reads and writes
        // the same stored values.
        return new SharedPreferencesService(application.getSharedPreferences("com.symezo.frontlinemobile", 0));
    }

    @Singleton
    @Provides
    protected TimeAttendanceService provideTimeAttendanceService() {
        return new TimeAttendanceService(application);
    }

    @Singleton
    @Provides
    protected UserProductsService provideUserProductsService() {
        return new UserProductsService(application);
    }

    @Singleton
    @Provides
    protected LocationPermissionHelper provideLocationActivityDelegateBridge() {
        // The helper has no constructor arguments; its three services come from the component.
        LocationPermissionHelper helper = new LocationPermissionHelper();
        // Injection goes through the application's main component, so getMainComponent must
        // already return the built component the first time this helper is requested.
        application.getMainComponent().inject(helper);
        return helper;
    }

    @Singleton
    @Provides
    protected PermissionCheckerBridge providePermissionCheckerBridge() {
        return new PermissionCheckerBridge(application);
    }

    @Singleton
    @Provides
    protected ContentResolverFactory provideContentResolverFactory() {
        // Returns whatever the class's static getInstance gives instead of constructing a new
        // object.
        return ContentResolverFactory.getInstance();
    }

    @Singleton
    @Provides
    protected DeviceCalendarService provideDeviceCalendarService() {
        return new DeviceCalendarService(application);
    }

    @Singleton
    @Provides
    protected GoogleApiService provideGoogleApiService() {
        return new GoogleApiService(application);
    }

    @Singleton
    @Provides
    protected DateService provideDateService() {
        // Like provideContentResolverFactory, this delegates to a static getInstance rather than
        // constructing.
        return DateService.getInstance();
    }

    @Singleton
    @Provides
    protected JobulatorServiceCoordinator provideJobulatorServiceCoordinator() {
        // The coordinator and JobulatorService below are separate singletons, each built from the
        // application; nothing in this module links them.
        return new JobulatorServiceCoordinator(application);
    }

    @Singleton
    @Provides
    protected JobulatorService provideJobulatorService() {
        return new JobulatorService(application);
    }

    @Singleton
    @Provides
    protected CrashReportingService provideCrashReportingService() {
        // One of the few services here built with a bare constructor and no application.
        return new CrashReportingService();
    }

    @Singleton
    @Provides
    protected SwitchUserTransaction provideSwitchUserTransaction() {
        return new SwitchUserTransaction(application);
    }

    @Singleton
    @Provides
    protected UpdatesService provideUpdatesService() {
        return new UpdatesService(application);
    }

    @Singleton
    @Provides
    protected RefreshAesopTokenTimerService providesRefreshService() {
        return new RefreshAesopTokenTimerService(application);
    }

    @Singleton
    @Provides
    protected ProfessionalGrowthService provideProfessionalGrowthService() {
        return new ProfessionalGrowthService(application);
    }

    @Singleton
    @Provides
    protected AddressService provideAddressService() {
        return new AddressService(application);
    }

    @Singleton
    @Provides
    protected PushTokenMaintenanceService providePushTokenMaintenanceService() {
        return new PushTokenMaintenanceService(application);
    }

    @Singleton
    @Provides
    protected CreateAbsenceFlowManager provideCreateAbsenceFlowManager() {
        return new CreateAbsenceFlowManager(application);
    }

    @Singleton
    @Provides
    protected InsightsService provideInsightsService() {
        return new InsightsService(application);
    }
    @Singleton
    @Provides
    protected ISubscriptionManager provideSubscriptionManager() {
        // Bound to the ISubscriptionManager interface, so anything that injects the interface gets
        // this SubscriptionManagerImpl; changing the implementation only needs this line.
        return new SubscriptionManagerImpl(application);
    }

    @Singleton
    @Provides
    protected SubscriptionRepository provideSubscriptionRepository() {
        return new SubscriptionRepository(application);
    }

    @Singleton
    @Provides
    protected SubscriptionFactory provideSubscriptionFactory() {
        return new SubscriptionFactory(application);
    }

    @Singleton
    @Provides
    protected ConfigCatManager provideConfigCatManager() {
        return new ConfigCatManager(application);
    }

    /**
     * The annotations are in the reverse order from the earlier providers; the order has no
     * effect.
     */
    @Provides
    @Singleton
    protected RefreshTokenController provideRefreshTokenController() {
        return new RefreshTokenController(application);
    }

    @Provides
    @Singleton
    protected SecureDataManager provideSecureDataManager() {
        return new SecureDataManager(application);
    }

    /**
     * Builds the authorization headers from the stored token type and a token response.
     */
    @Provides
    @Singleton
    protected AuthHeaderBuilder provideAuthHeaderBuilder(SecureDataManager secureDataManager) {
        AuthHeaderBuilder authHeaderBuilder = new AuthHeaderBuilder();
        // Set by field after construction rather than through a constructor, so the builder has no
        // SecureDataManager until this line runs; the argument is the singleton from
        // provideSecureDataManager.
        authHeaderBuilder.secureDataManager = secureDataManager;
        return authHeaderBuilder;
    }

    @Provides
    @Singleton
    protected TokenManager provideTokenManager() {
        return new TokenManager(application);
    }

    @Provides
    @Singleton
    protected StatusRefresher provideStatusRefresher() {
        return new StatusRefresher(application);
    }

    @Provides
    @Singleton
    protected AppNavigator provideAppNavigator() {
        return new AppNavigator(application);
    }

    @Provides
    @Singleton
    protected InstabugHelper provideInstabugHelper() {
        return new InstabugHelper(application);
    }

    @Provides
    @Singleton
    protected OfflineLoggingService provideOfflineLoggingService(LoggingService loggingService) {
        OfflineLoggingService offlineLoggingService = new OfflineLoggingService();
        // Same field-assignment pattern; the argument is the singleton from loggingService(), so
        // offline logging writes through the shared LoggingService.
        offlineLoggingService.loggingService = loggingService;
        return offlineLoggingService;
    }

    @Provides
    @Singleton
    protected DynatraceManager provideDynatraceManager(SessionStorageService sessionStorageService) {
        DynatraceManager dynatraceManager = new DynatraceManager();
        // Both the session storage field and the application must be set before the manager is
        // returned; the session storage is the singleton from provideSessionStorageService.
        dynatraceManager.sessionStorageService = sessionStorageService;
        dynatraceManager.setApplication(application);
        return dynatraceManager;
    }
}
