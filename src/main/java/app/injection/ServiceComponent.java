/*
 * Holds javax.inject providers for the app's API clients, services, analytics, logging and session
 * objects, and copies their values into activity and fragment fields. The provider fields are
 * public and are not assigned in this class, so whatever builds it must set every provider that an
 * inject method reads before calling that method. The home activity injection reuses the base
 * activity injection and then adds one field, while fragments get a separate, smaller set. A
 * field's declared type, not its name, tells what it supplies; for example workerServiceProvider2
 * supplies AbsenceDependencies. Whether repeated get() calls return one shared instance depends on
 * each provider.
 */
package app.injection;

import app.analytics.AnalyticsLogger;
import app.feature.FeatureGroupManager;

import absence.create.flow.CreateAbsenceState;

import com.symezo.frontlinemobile.activity.BaseActivity;
import com.symezo.frontlinemobile.activity.BottomNavActivity;
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager;
import com.symezo.frontlinemobile.service.API.AbsenceAPI;
import com.symezo.frontlinemobile.service.API.AuthenticationAPI;
import com.symezo.frontlinemobile.service.API.DeviceAPI;
import com.symezo.frontlinemobile.service.API.EmployeeCenterAPI;
import com.symezo.frontlinemobile.service.API.FeedbackAPI;
import com.symezo.frontlinemobile.service.API.GetStatusAPI;
import com.symezo.frontlinemobile.service.API.InsightsAPI;
import com.symezo.frontlinemobile.service.API.JobulatorAPI;
import com.symezo.frontlinemobile.service.API.LoggingAPI;
import com.symezo.frontlinemobile.service.API.NotificationsAPI;
import com.symezo.frontlinemobile.service.API.ProfessionalGrowthAPI;
import com.symezo.frontlinemobile.service.API.TimeClockAPI;
import com.symezo.frontlinemobile.service.API.TimeEventAPI;
import com.symezo.frontlinemobile.service.API.TimeSheetsAPI;
import com.symezo.frontlinemobile.service.API.UserProductsAPI;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.SessionEventSubscriber;
import com.symezo.frontlinemobile.service.DeviceCalendarReader;
import com.symezo.frontlinemobile.service.EmployeeSearchService;
import com.symezo.frontlinemobile.service.FeedbackServices;
import com.symezo.frontlinemobile.service.StatusRefresher;
import com.symezo.frontlinemobile.service.PlayServicesAvailability;
import com.symezo.frontlinemobile.service.ApplicationUserCache;
import com.symezo.frontlinemobile.service.NotificationServices;
import com.symezo.frontlinemobile.service.WeekSummaryRepository;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.InsightsService;
import com.symezo.frontlinemobile.service.AbsenceDependencies;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.JobulatorServiceHolder;
import com.symezo.frontlinemobile.service.OfflineLoggingService;
import com.symezo.frontlinemobile.service.LoggingService;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;
import com.symezo.frontlinemobile.service.PreferenceStore;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.GeocoderHelper;
import com.symezo.frontlinemobile.service.PreferencesStore;
import com.symezo.frontlinemobile.service.AuthenticationService;
import com.symezo.frontlinemobile.service.TimeClockService;
import com.symezo.frontlinemobile.service.ServiceHolder;

import com.symezo.frontlinemobile.util.NetworkMonitor;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

import app.helper.AppNavigator;
import app.helper.InstabugHelper;

import app.location.gps.LocationPermissionHelper;

public final class ServiceComponent {
    /**
     * This field and the fourteen after it supply the fifteen API types imported from the
     * service.API package, one provider per type.
     */
    public Provider<AuthenticationAPI> authenticationApiProvider;
    public Provider<AbsenceAPI> absenceServiceProvider2;
    public Provider<JobulatorAPI> jobulatorApiProvider;
    public Provider<EmployeeCenterAPI> employeeCenterApiProvider;
    public Provider<NotificationsAPI> notificationsApiProvider;
    public Provider<FeedbackAPI> feedbackApiProvider;
    public Provider<UserProductsAPI> userProductsApiProvider;
    public Provider<DeviceAPI> deviceApiProvider;
    public Provider<TimeEventAPI> timeEventApiProvider;
    public Provider<GetStatusAPI> getStatusApiProvider;
    public Provider<TimeClockAPI> timeClockApiProvider;
    public Provider<TimeSheetsAPI> timeSheetsApiProvider;
    public Provider<ProfessionalGrowthAPI> professionalGrowthApiProvider;
    public Provider<InsightsAPI> insightsApiProvider;
    public Provider<LoggingAPI> loggingApiProvider;
    public Provider<ProfessionalGrowthService> jobulatorRepositoryProvider;
    /**
     * Supplies the NetworkMonitor that injectEmployeeActivity stores in the activity field of the
     * same name.
     */
    public Provider<NetworkMonitor> networkStateProvider;
    public Provider<DeviceCalendarReader> companyStateProvider;
    public Provider<JobulatorServiceHolder> profileStateProvider;
    public Provider<TimeClockService> timeClockStateProvider;
    public Provider<WeekSummaryRepository> timeEventStateProvider;
    public Provider<LoggingService> timeSheetsStateProvider;
    public Provider<FeedbackServices> deviceStateProvider;
    public Provider<InsightsService> notificationStoreProvider;
    public Provider<ServiceHolder> serviceHolderProvider;
    /**
     * Supplies AbsenceDependencies, which injectEmployeeActivity stores in the activity's
     * workerService field.
     */
    public Provider<AbsenceDependencies> workerServiceProvider2;
    public Provider<AbsenceService> absenceServiceProvider;
    public Provider<NotificationServices> absenceStateProvider;
    public Provider<PlayServicesAvailability> timeSheetsRepositoryProvider;
    /**
     * Supplies UserProductsService, which goes into the activity's userProductsService field; the
     * workerService field is filled from workerServiceProvider2 instead.
     */
    public Provider<UserProductsService> workerServiceProvider;
    public Provider<Gson> gsonProvider;
    public Provider<app.permission.PermissionChecker> httpClientProvider;
    public Provider<AuthenticationService> userProductsApiProvider2;
    public Provider<app.auth.TokenAuthProvider> tokenAuthProvider;
    public Provider<LocationPermissionHelper> locationPermissionHelperProvider;
    public Provider<okhttp3.s_2> httpClientProvider2;
    public Provider<AnalyticsLogger> analyticsServiceProvider;
    public Provider<FirebaseAnalytics> analyticsProvider;
    public Provider<EventBus> eventBusProvider;
    public Provider<InstabugHelper> employeeCenterProvider;
    /**
     * Supplies OfflineLoggingService, which is stored in the activity's kibanaLoggingManager
     * field.
     */
    public Provider<OfflineLoggingService> kibanaLoggingManagerProvider;
    /**
     * Supplies AppNavigator, which is stored in the activity's getStatusHelper field.
     */
    public Provider<AppNavigator> getStatusHelperProvider;
    /**
     * Supplies ErrorLogManager, which is stored in the activity's flLogManager field.
     */
    public Provider<ErrorLogManager> flLogManagerProvider;
    /**
     * Supplies TokenManager to both activities (mTokenManager) and fragments (tokenManager), so it
     * is read by two inject methods.
     */
    public Provider<com.symezo.frontlinemobile.token.manager.TokenManager> mTokenManagerProvider;
    public Provider<com.symezo.frontlinemobile.logging.manager.DynatraceManager> loggerProvider;
    /**
     * Supplies StatusRefresher, which is stored in the activity's getStatusRepository field.
     */
    public Provider<StatusRefresher> getStatusRepositoryProvider;
    /**
     * Supplies AuthHeaderBuilder, not the TokenManager; fragments get their tokenManager from
     * mTokenManagerProvider.
     */
    public Provider<com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder> tokenManagerProvider;
    public Provider<SessionManagerService> sessionManagerServiceProvider;
    public Provider<SessionStorageService> sessionStorageServiceProvider;
    /**
     * Supplies PreferencesStore for the activity's sharedPreferencesService field. It is a
     * different type from the PreferenceStore at secureDataManagerProvider.
     */
    public Provider<PreferencesStore> sharedPreferencesServiceProvider;
    /**
     * Supplies SessionEventSubscriber, which injectHomeActivity requests.
     */
    public Provider<SessionEventSubscriber> sessionTokenProvider;
    public Provider<EmployeeSearchService> deviceRepositoryProvider;
    public Provider<ApplicationUserCache> notificationHelperProvider;
    public Provider<GeocoderHelper> pushServiceProvider;
    public Provider<JobulatorService> dataSyncServiceProvider;
    /**
     * Supplies PreferenceStore for the activity's secureDataManager field.
     */
    public Provider<PreferenceStore> secureDataManagerProvider;
    public Provider<app.holder.InstanceHolder> settingsRepositoryProvider;

    public Provider<app.analytics.DateTimeUtils> reminderRepositoryProvider;
    public Provider<app.session5.UserSessionHolder> userSessionProvider;
    /**
     * Supplies FeatureGroupManager, which only injectHomeActivity reads.
     */
    public Provider<FeatureGroupManager> eventListenerProvider;
    public Provider<CreateAbsenceState> insightsRepositoryProvider;

    /**
     * Fills fifteen BaseActivity fields, each with one get() call on its provider. Every provider
     * read here must already be assigned, because a null provider field throws
     * NullPointerException at get().
     */
    public final void injectEmployeeActivity(BaseActivity baseActivity) {
        baseActivity.workerService = workerServiceProvider2.get();
        baseActivity.absenceService = absenceServiceProvider.get();
        baseActivity.analyticsService = analyticsServiceProvider.get();
        baseActivity.eventBus = eventBusProvider.get();
        baseActivity.sessionStorageService = sessionStorageServiceProvider.get();
        baseActivity.userProductsService = workerServiceProvider.get();
        baseActivity.sharedPreferencesService = sharedPreferencesServiceProvider.get();
        baseActivity.sessionManagerService = sessionManagerServiceProvider.get();
        baseActivity.kibanaLoggingManager = kibanaLoggingManagerProvider.get();
        baseActivity.secureDataManager = secureDataManagerProvider.get();
        baseActivity.getStatusRepository = getStatusRepositoryProvider.get();
        baseActivity.getStatusHelper = getStatusHelperProvider.get();
        baseActivity.flLogManager = flLogManagerProvider.get();
        baseActivity.mTokenManager = mTokenManagerProvider.get();
        baseActivity.networkStateProvider = networkStateProvider.get();
    }

    /**
     * BottomNavActivity is passed where a BaseActivity is expected, so the base injection gives it
     * all fifteen base fields before the home-only field is set.
     */
    public final void injectHomeActivity(BottomNavActivity homeActivity) {
        injectEmployeeActivity(homeActivity);
        // The SessionEventSubscriber is requested but not stored, so only whatever the provider
        // does during get() takes effect.
        sessionTokenProvider.get();
        homeActivity.featureGroupManager = eventListenerProvider.get();
    }

    /**
     * Sets only three fields on a BaseFragment. The fragment's tokenManager comes from
     * mTokenManagerProvider, the same TokenManager source that activities use.
     */
    public final void injectSettingsFragment(app.fragment.BaseFragment baseFragment) {
        baseFragment.analyticsService = analyticsServiceProvider.get();
        baseFragment.eventBus = eventBusProvider.get();
        baseFragment.tokenManager = mTokenManagerProvider.get();
    }
}
