/*
 * Dagger members injector for GlobalSearchActivity, which fills fifteen fields the activity
 * inherits and one employee service field of its own. The constructor and create only store
 * sixteen providers. injectMembers later asks each provider for a value and hands it to a static
 * setter: the base injector's for inherited fields, and this class's for the employee service. Any
 * field added to or removed from the base activity has to be reflected in the field list, both
 * parameter lists and injectMembers.
 */
package com.symezo.frontlinemobile.search;

import app.analytics.AnalyticsLogger;
import com.symezo.frontlinemobile.util.NetworkMonitor;
import com.symezo.frontlinemobile.service.StatusRefresher;
import app.helper.AppNavigator;
import com.symezo.frontlinemobile.service.AbsenceDependencies;
import com.symezo.frontlinemobile.token.manager.TokenManager;
import com.symezo.frontlinemobile.service.OfflineLoggingService;
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager;
import com.symezo.frontlinemobile.service.SecureDataManager;
import com.symezo.frontlinemobile.service.PreferencesStore;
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

public final class GlobalSearchActivity_MembersInjector implements MembersInjector<
        GlobalSearchActivity> {
    /**
     * Named after the base analytics service field it fills, though it supplies an
     * AnalyticsLogger.
     */
    private final Provider<AnalyticsLogger> analyticsServiceProvider;

    private final Provider<UserProductsService> userProductsServiceProvider;

    private final Provider<SessionManagerService> sessionManagerServiceProvider;

    /**
     * Supplies the NetworkMonitor that injectNetworkStateProvider stores.
     */
    private final Provider<NetworkMonitor> networkStateProviderProvider;

    /**
     * Supplies a StatusRefresher for the field set by injectGetStatusRepository.
     */
    private final Provider<StatusRefresher> getStatusRepositoryProvider;

    /**
     * Supplies an AppNavigator for the base status helper field.
     */
    private final Provider<AppNavigator> getStatusHelperProvider;

    private final Provider<EventBus> eventBusProvider;

    /**
     * Supplies an AbsenceDependencies value for the base worker service field.
     */
    private final Provider<AbsenceDependencies> workerServiceProvider;

    private final Provider<AbsenceService> absenceServiceProvider;

    private final Provider<SessionStorageService> sessionStorageServiceProvider;

    /**
     * Supplies the TokenManager for the field set by injectMTokenManager.
     */
    private final Provider<TokenManager> mTokenManagerProvider;

    /**
     * Supplies an OfflineLoggingService for the field set by injectKibanaLoggingManager.
     */
    private final Provider<OfflineLoggingService> kibanaLoggingManagerProvider;

    /**
     * Supplies an ErrorLogManager for the field set by injectFlLogManager.
     */
    private final Provider<ErrorLogManager> flLogManagerProvider;

    private final Provider<SecureDataManager> secureDataManagerProvider;

    private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

    /**
     * The one provider for a field declared on GlobalSearchActivity rather than on its base.
     */
    private final Provider<EmployeeService> employeeServiceProvider;

    /**
     * Positional parameters that must stay aligned with create and with the field assignments. The
     * sixteen types are all distinct, so swapping two of them is a compile error.
     */
    public GlobalSearchActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<NetworkMonitor> networkStateProviderProvider,
      Provider<StatusRefresher> getStatusRepositoryProvider,
      Provider<AppNavigator> getStatusHelperProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceDependencies> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<TokenManager> mTokenManagerProvider,
      Provider<OfflineLoggingService> kibanaLoggingManagerProvider,
      Provider<ErrorLogManager> flLogManagerProvider,
      Provider<SecureDataManager> secureDataManagerProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<EmployeeService> employeeServiceProvider) {
    // Stores references only; no provider runs while the injector is built.
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.sessionManagerServiceProvider = sessionManagerServiceProvider;
    this.networkStateProviderProvider = networkStateProviderProvider;
    this.getStatusRepositoryProvider = getStatusRepositoryProvider;
    this.getStatusHelperProvider = getStatusHelperProvider;
    this.eventBusProvider = eventBusProvider;
    this.workerServiceProvider = workerServiceProvider;
    this.absenceServiceProvider = absenceServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.mTokenManagerProvider = mTokenManagerProvider;
    this.kibanaLoggingManagerProvider = kibanaLoggingManagerProvider;
    this.flLogManagerProvider = flLogManagerProvider;
    this.secureDataManagerProvider = secureDataManagerProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
        // Set last, mirroring its place as the sixteenth parameter.
        this.employeeServiceProvider = employeeServiceProvider;
    }

    /**
     * Static factory taking the same sixteen providers, in the same order, and passing them
     * straight to the constructor.
     */
    public static MembersInjector<GlobalSearchActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<NetworkMonitor> networkStateProviderProvider,
      Provider<StatusRefresher> getStatusRepositoryProvider,
      Provider<AppNavigator> getStatusHelperProvider,
      Provider<EventBus> eventBusProvider,
      Provider<AbsenceDependencies> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<TokenManager> mTokenManagerProvider,
      Provider<OfflineLoggingService> kibanaLoggingManagerProvider,
      Provider<ErrorLogManager> flLogManagerProvider,
      Provider<SecureDataManager> secureDataManagerProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<EmployeeService> employeeServiceProvider) {
        // Arguments go by position, so their order must match the constructor's parameters.
        return new GlobalSearchActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, employeeServiceProvider);
    }

    /**
     * Called once per activity instance, and every get() is a new request, so unscoped bindings
     * give this activity instances of its own.
     */
    @Override
    public void injectMembers(GlobalSearchActivity instance) {
    // Inherited fields are written through BaseActivity_MembersInjector's public static setters,
    // which keeps access to the base activity's fields inside that class.
    BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, userProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectNetworkStateProvider(instance, networkStateProviderProvider.get());
    // If a provider throws here, injection stops, and every later field, the employee service
    // included, stays unset.
    BaseActivity_MembersInjector.injectGetStatusRepository(instance, getStatusRepositoryProvider.get());
    BaseActivity_MembersInjector.injectGetStatusHelper(instance, getStatusHelperProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectMTokenManager(instance, mTokenManagerProvider.get());
    BaseActivity_MembersInjector.injectKibanaLoggingManager(instance, kibanaLoggingManagerProvider.get());
    BaseActivity_MembersInjector.injectFlLogManager(instance, flLogManagerProvider.get());
    BaseActivity_MembersInjector.injectSecureDataManager(instance, secureDataManagerProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
        // Base fields are assigned first, in the base injector's order. A field added to the base
        // activity needs its own line here.
        // The employee service is set last, after all inherited fields are in place.
        injectEmployeeService(instance, employeeServiceProvider.get());
    }

    /**
     * Public and static so the employee service can be assigned alone, without fetching the
     * fifteen inherited values.
     */
    public static void injectEmployeeService(GlobalSearchActivity instance,
                                             EmployeeService employeeService) {
        // A direct field write: the field has to stay visible to this package, and a null value is
        // stored as given.
        instance.employeeService = employeeService;
    }
}
