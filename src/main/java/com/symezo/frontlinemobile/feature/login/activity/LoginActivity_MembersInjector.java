/*
 * Populates the dependency fields of a LoginActivity that already exists, the pattern Dagger uses
 * for objects such as activities whose constructor it does not call. The constructor, reached
 * directly or through the static create factory, only captures 22 javax.inject.Provider
 * references, and none of them is resolved until injectMembers runs. That method takes one
 * instance from each provider. It writes the first 15 through the static setters of
 * BaseActivity_MembersInjector and the last 7 through the static setters at the end of this class,
 * which assign LoginActivity fields directly.
 */
package com.symezo.frontlinemobile.feature.login.activity;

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
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;
import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.helper.ConfigCatManager;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.ConfigService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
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
 * Its only state is the final provider fields, so one injector can serve any number of
 * LoginActivity objects; every injectMembers call asks the providers again instead of reusing
 * earlier results.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
  /**
   * The first 15 providers, down to sharedPreferencesServiceProvider, feed the
   * BaseActivity_MembersInjector setters. Each field's name matches the setter it feeds rather
   * than the type it yields, so this one delivers an AnalyticsLogger to injectAnalyticsService.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<NetworkMonitor> networkStateProviderProvider;

  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<AbsenceDependencies> workerServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<TokenManager> mTokenManagerProvider;

  private final Provider<OfflineLoggingService> kibanaLoggingManagerProvider;

  private final Provider<ErrorLogManager> flLogManagerProvider;

  private final Provider<SecureDataManager> secureDataManagerProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  /**
   * From here on the providers serve only the 7 setters declared in this class.
   */
  private final Provider<ConfigService> configServiceProvider;

  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  private final Provider<SwitchUserTransaction> switchUserTransactionProvider;

  private final Provider<SubscriptionFactory> subscriptionFactoryProvider;

  private final Provider<ConfigCatManager> configCatManagerProvider;

  /**
   * Stores references and does no other work. No get() happens here, so constructing the injector
   * creates no service, and a broken binding shows up only during injection. Nothing is
   * null-checked; a null provider leads to a NullPointerException at its get() call inside
   * injectMembers.
   */
  public LoginActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<ConfigService> configServiceProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider,
      Provider<ConfigCatManager> configCatManagerProvider) {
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
    this.configServiceProvider = configServiceProvider;
    this.forcedUpdateServiceProvider = forcedUpdateServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
    this.switchUserTransactionProvider = switchUserTransactionProvider;
    this.subscriptionFactoryProvider = subscriptionFactoryProvider;
    this.configCatManagerProvider = configCatManagerProvider;
  }

  /**
   * Returns the injector under its MembersInjector interface, so callers depend only on
   * injectMembers. The arguments go to the constructor in the same order; because all 22 provider
   * types are distinct, a swapped pair fails to compile rather than wiring one service into
   * another's slot.
   */
  public static MembersInjector<LoginActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<ConfigService> configServiceProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider,
      Provider<ConfigCatManager> configCatManagerProvider) {
    return new LoginActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, configServiceProvider, forcedUpdateServiceProvider, dateServiceProvider, crashReportingServiceProvider, switchUserTransactionProvider, subscriptionFactoryProvider, configCatManagerProvider);
  }

  /**
   * Calls get() exactly once on every provider, in field order, and passes each result straight to
   * a setter, so one LoginActivity costs 22 get() calls. Whether two activities receive the same
   * instance depends on each binding's scope, not on this method. Nothing else is done here, so
   * the fields stay unset until this call finishes, and any activity code that reads them must run
   * after it.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
    // The base setters are static and take the activity as an argument, which is why the
    // OrgPickerActivity and RolePickerActivity injectors call the same 15 methods in the same
    // order.
    BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, userProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectNetworkStateProvider(instance, networkStateProviderProvider.get());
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
    // The 7 setters below each only assign one field, so their order relative to each other
    // carries no dependency.
    injectConfigService(instance, configServiceProvider.get());
    injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
    injectSwitchUserTransaction(instance, switchUserTransactionProvider.get());
    injectSubscriptionFactory(instance, subscriptionFactoryProvider.get());
    injectConfigCatManager(instance, configCatManagerProvider.get());
  }

  /**
   * Assigns the field directly, which needs LoginActivity.configService to stay visible from this
   * package; making it private would break compilation here. The value is stored as given, null
   * included. Because the setter is public and static, code can also assign a ConfigService by
   * hand without building the whole injector.
   */
  public static void injectConfigService(LoginActivity instance, ConfigService configService) {
    instance.configService = configService;
  }

  /**
   * Same direct assignment for forcedUpdateService; a repeat call overwrites the previous
   * instance.
   */
  public static void injectForcedUpdateService(LoginActivity instance,
      ForcedUpdateService forcedUpdateService) {
    instance.forcedUpdateService = forcedUpdateService;
  }

  /**
   * DateService comes from the com.symezo.common.service package rather than the frontlinemobile
   * one, but it is assigned the same way.
   */
  public static void injectDateService(LoginActivity instance, DateService dateService) {
    instance.dateService = dateService;
  }

  /**
   * Stores the CrashReportingService on the activity as given.
   */
  public static void injectCrashReportingService(LoginActivity instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }

  /**
   * The OrgPickerActivity and RolePickerActivity injectors have matching setters for their own
   * switchUserTransaction fields.
   */
  public static void injectSwitchUserTransaction(LoginActivity instance,
      SwitchUserTransaction switchUserTransaction) {
    instance.switchUserTransaction = switchUserTransaction;
  }

  /**
   * Writes subscriptionFactory, a field that only this injector among the three sets.
   */
  public static void injectSubscriptionFactory(LoginActivity instance,
      SubscriptionFactory subscriptionFactory) {
    instance.subscriptionFactory = subscriptionFactory;
  }

  /**
   * The last own setter, called at the end of injectMembers; the configCatManager field needs the
   * same package visibility as the others.
   */
  public static void injectConfigCatManager(LoginActivity instance,
      ConfigCatManager configCatManager) {
    instance.configCatManager = configCatManager;
  }
}
