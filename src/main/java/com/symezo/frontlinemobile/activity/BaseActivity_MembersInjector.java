/*
 * Copies one object from each of fifteen javax.inject providers into the matching field of a
 * BaseActivity. The providers are taken in a fixed order by the constructor or by create and are
 * kept unchanged. Each call to injectMembers then asks every provider for its object once and
 * passes it to a public static setter. The setters are also reached directly by subclass
 * injectors, so one setter writes one field in both cases. The injector holds no state besides the
 * providers.
 */
package com.symezo.frontlinemobile.activity;

import com.symezo.frontlinemobile.service.SharedPreferencesService;
import app.analytics.AnalyticsLogger;
import app.helper.AppNavigator;
import com.symezo.frontlinemobile.logging.manager.ErrorLogManager;
import com.symezo.frontlinemobile.service.AbsenceDependencies;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.OfflineLoggingService;
import com.symezo.frontlinemobile.service.SecureDataManager;
import com.symezo.frontlinemobile.service.PreferencesStore;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.StatusRefresher;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.token.manager.TokenManager;
import com.symezo.frontlinemobile.util.NetworkMonitor;
import org.greenrobot.eventbus.EventBus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fifteen field-injected members of a BaseActivity. Every activity's injector starts by
 * calling the static inject methods here, one per field, in this order.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
  /**
   * Every provider field is set once in the constructor and read only in injectMembers. get() runs
   * each time injectMembers runs, so whether an activity receives a shared object or a fresh one
   * depends on how the provider is bound, not on this class.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  /**
   * The name says networkStateProvider but the provider supplies a NetworkMonitor. The name
   * matches the injectNetworkStateProvider setter and the BaseActivity field it fills, so renaming
   * one means renaming all three.
   */
  private final Provider<NetworkMonitor> networkStateProviderProvider;

  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  /**
   * This provider supplies an AppNavigator even though the field it fills is named
   * getStatusHelper.
   */
  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * This provider supplies an AbsenceDependencies object, which lands in the BaseActivity field
   * named workerService.
   */
  private final Provider<AbsenceDependencies> workerServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<TokenManager> mTokenManagerProvider;

  /**
   * This provider supplies an OfflineLoggingService for the kibanaLoggingManager field.
   */
  private final Provider<OfflineLoggingService> kibanaLoggingManagerProvider;

  private final Provider<ErrorLogManager> flLogManagerProvider;

  private final Provider<SecureDataManager> secureDataManagerProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  /**
   * Parameters are matched by position, and the same fifteen-slot order is repeated in create and
   * in subclass injectors. Nothing is checked for null here, so a null provider only shows up as a
   * NullPointerException when injectMembers first calls get() on it.
   */
  public BaseActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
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
  }

  /**
   * Builds a new injector on every call with the arguments in the same order as the constructor.
   * No instance is cached, so two calls give two independent injectors sharing the same providers.
   */
  public static MembersInjector<BaseActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    return new BaseActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider);
  }

  /**
   * Each provider's get() is evaluated before its setter touches the instance. With a null
   * instance, the analytics provider still runs and the NullPointerException comes from the first
   * setter. If any get() throws, the fields already written keep their new values and the later
   * ones keep whatever they held before. Calling this again on the same activity simply overwrites
   * all fifteen fields.
   */
  @Override
  public void injectMembers(BaseActivity instance) {
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    injectNetworkStateProvider(instance, networkStateProviderProvider.get());
    injectGetStatusRepository(instance, getStatusRepositoryProvider.get());
    injectGetStatusHelper(instance, getStatusHelperProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectWorkerService(instance, workerServiceProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectMTokenManager(instance, mTokenManagerProvider.get());
    injectKibanaLoggingManager(instance, kibanaLoggingManagerProvider.get());
    injectFlLogManager(instance, flLogManagerProvider.get());
    injectSecureDataManager(instance, secureDataManagerProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
  }

  /**
   * The setters write the field directly, so BaseActivity must declare it with at least package
   * access; these setters live in the same package. A null value is stored as given, with no
   * check.
   */
  public static void injectAnalyticsService(BaseActivity instance, AnalyticsLogger analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectUserProductsService(BaseActivity instance, UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectSessionManagerService(BaseActivity instance, SessionManagerService sessionManagerService) {
    instance.sessionManagerService = sessionManagerService;
  }

  public static void injectNetworkStateProvider(BaseActivity instance, NetworkMonitor networkStateProvider) {
    instance.networkStateProvider = networkStateProvider;
  }

  public static void injectGetStatusRepository(BaseActivity instance, StatusRefresher getStatusRepository) {
    instance.getStatusRepository = getStatusRepository;
  }

  public static void injectGetStatusHelper(BaseActivity instance, AppNavigator getStatusHelper) {
    instance.getStatusHelper = getStatusHelper;
  }

  public static void injectEventBus(BaseActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectWorkerService(BaseActivity instance, AbsenceDependencies workerService) {
    instance.workerService = workerService;
  }

  public static void injectAbsenceService(BaseActivity instance, AbsenceService absenceService) {
    instance.absenceService = absenceService;
  }

  public static void injectSessionStorageService(BaseActivity instance, SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  /**
   * The setter and field names keep their m prefix, and the BaseTabBarActivity injector calls this
   * exact method name.
   */
  public static void injectMTokenManager(BaseActivity instance, TokenManager mTokenManager) {
    instance.mTokenManager = mTokenManager;
  }

  public static void injectKibanaLoggingManager(BaseActivity instance, OfflineLoggingService kibanaLoggingManager) {
    instance.kibanaLoggingManager = kibanaLoggingManager;
  }

  public static void injectFlLogManager(BaseActivity instance, ErrorLogManager flLogManager) {
    instance.flLogManager = flLogManager;
  }

  public static void injectSecureDataManager(BaseActivity instance, SecureDataManager secureDataManager) {
    instance.secureDataManager = secureDataManager;
  }

  /**
   * This is the last of the fifteen setters. A field added to BaseActivity needs a provider,
   * constructor and create parameter, an injectMembers line and a setter here, plus the matching
   * lines in each subclass injector.
   */
  public static void injectSharedPreferencesService(BaseActivity instance, SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }
}
