/*
 * Supplies the dependencies of a RolePickerActivity once the activity object exists. The
 * constructor or create stores 19 providers, and injectMembers, the only method that calls get(),
 * then resolves each one. It writes the first 15 through BaseActivity_MembersInjector and the
 * other 4, for CrashReportingService, SwitchUserTransaction, ForcedUpdateService and DateService,
 * through the static setters at the end of this class. Its own fields overlap the login injector's
 * but leave out ConfigService, SubscriptionFactory and ConfigCatManager.
 */
package com.symezo.frontlinemobile.feature.orgrolepicker.activity;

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
import com.symezo.frontlinemobile.service.AbsenceService;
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
 * Its only state is the 19 final provider fields, set once in the constructor, so the injector can
 * be shared across activity instances.
 */
public final class RolePickerActivity_MembersInjector implements MembersInjector<RolePickerActivity> {
  /**
   * The next 15 providers map one to one, in order, onto the base setters called first in
   * injectMembers; this one yields the AnalyticsLogger handed to injectAnalyticsService.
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
   * The 4 providers from here on are specific to RolePickerActivity. Their order differs from the
   * login injector's, with CrashReportingService first, and the constructor, create and
   * injectMembers all follow this order.
   */
  private final Provider<CrashReportingService> crashReportingServiceProvider;

  private final Provider<SwitchUserTransaction> switchUserTransactionProvider;

  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * Only assigns the 19 references, and no provider is asked for a value yet. A missing or faulty
   * binding therefore surfaces later, inside injectMembers, and a null provider throws a
   * NullPointerException there at its get() call.
   */
  public RolePickerActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<DateService> dateServiceProvider) {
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
    this.crashReportingServiceProvider = crashReportingServiceProvider;
    this.switchUserTransactionProvider = switchUserTransactionProvider;
    this.forcedUpdateServiceProvider = forcedUpdateServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Returns the interface type and forwards its 19 arguments unchanged. Since every provider type
   * is distinct, the compiler rejects any argument placed in the wrong position.
   */
  public static MembersInjector<RolePickerActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new RolePickerActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, crashReportingServiceProvider, switchUserTransactionProvider, forcedUpdateServiceProvider, dateServiceProvider);
  }

  /**
   * Makes exactly 19 get() calls, one per provider, and passes each result to its setter without
   * keeping it. A later call with another activity queries the providers again, and the bindings'
   * scopes decide whether the same objects come back. The fields are set only once this method
   * returns.
   */
  @Override
  public void injectMembers(RolePickerActivity instance) {
    // Base fields come first, through the static setters that the login and org picker injectors
    // also use.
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
    // The 4 own setters each assign one field and read nothing, so their order among themselves
    // does not matter.
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
    injectSwitchUserTransaction(instance, switchUserTransactionProvider.get());
    injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Direct write to RolePickerActivity.crashReportingService, which has to stay reachable from
   * this package; the value is stored unchecked, null included.
   */
  public static void injectCrashReportingService(RolePickerActivity instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }

  /**
   * Because it is public and static, code can hand the activity a SwitchUserTransaction without
   * running the rest of the injection.
   */
  public static void injectSwitchUserTransaction(RolePickerActivity instance,
      SwitchUserTransaction switchUserTransaction) {
    instance.switchUserTransaction = switchUserTransaction;
  }

  /**
   * Overwrites any forcedUpdateService already present; a repeat call replaces the previous
   * instance.
   */
  public static void injectForcedUpdateService(RolePickerActivity instance,
      ForcedUpdateService forcedUpdateService) {
    instance.forcedUpdateService = forcedUpdateService;
  }

  /**
   * DateService comes from the com.symezo.common.service package rather than the frontlinemobile
   * one, but it is assigned the same way as the other own fields.
   */
  public static void injectDateService(RolePickerActivity instance, DateService dateService) {
    instance.dateService = dateService;
  }
}
