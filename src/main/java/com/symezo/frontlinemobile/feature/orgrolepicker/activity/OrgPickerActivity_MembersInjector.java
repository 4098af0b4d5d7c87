/*
 * Completes the dependency fields of an OrgPickerActivity after it has been created. The 18
 * providers captured by the constructor or the static create factory stay untouched until
 * injectMembers, which draws one instance from each. The first 15 go through the shared
 * BaseActivity_MembersInjector setters. The last 3, for SwitchUserTransaction,
 * CrashReportingService and RefreshTokenController, go through this class's own static setters.
 * Compared with the login injector, this one carries a RefreshTokenController and none of
 * ConfigService, ForcedUpdateService, DateService, SubscriptionFactory or ConfigCatManager.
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
import com.symezo.frontlinemobile.activity.BaseActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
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
 * Holds only final provider references, so one instance can inject any number of OrgPickerActivity
 * objects, each receiving freshly requested values.
 */
public final class OrgPickerActivity_MembersInjector implements MembersInjector<OrgPickerActivity> {
  /**
   * The providers from here through sharedPreferencesServiceProvider line up with the 15 base
   * setters. Their names follow those setters, so this field supplies the AnalyticsLogger given to
   * injectAnalyticsService.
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
   * Only these last 3 providers are specific to OrgPickerActivity.
   */
  private final Provider<SwitchUserTransaction> switchUserTransactionProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  private final Provider<RefreshTokenController> mRefreshTokenControllerProvider;

  /**
   * Keeps the 18 references without calling get(), so construction creates no dependency and
   * cannot fail because of one. A null argument is accepted here and fails only when injectMembers
   * calls get() on it.
   */
  public OrgPickerActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<RefreshTokenController> mRefreshTokenControllerProvider) {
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
    this.switchUserTransactionProvider = switchUserTransactionProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
    this.mRefreshTokenControllerProvider = mRefreshTokenControllerProvider;
  }

  /**
   * Static entry point that hides the concrete class behind MembersInjector. Its parameter list
   * must stay in step with the constructor's; all 18 types differ, so a reordered argument is a
   * compile error rather than a silent mix-up.
   */
  public static MembersInjector<OrgPickerActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<RefreshTokenController> mRefreshTokenControllerProvider) {
    return new OrgPickerActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, switchUserTransactionProvider, crashReportingServiceProvider, mRefreshTokenControllerProvider);
  }

  /**
   * Resolves every provider once per call, 18 get() calls per activity, and hands each result
   * straight to its setter. The scope of each binding decides whether instances are shared between
   * activities. The activity's fields are unset before this call and set once it returns, so
   * anything that reads them needs to run after injection.
   */
  @Override
  public void injectMembers(OrgPickerActivity instance) {
    // The same 15 base setters run in the same order as in the other activity injectors, since the
    // setters are static and take the target as a parameter.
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
    // The own setters only assign fields, so the order among these 3 carries no dependency.
    injectSwitchUserTransaction(instance, switchUserTransactionProvider.get());
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
    injectMRefreshTokenController(instance, mRefreshTokenControllerProvider.get());
  }

  /**
   * Writes straight into OrgPickerActivity.switchUserTransaction, which therefore must not be
   * private; whatever value is passed, null included, is stored unchanged.
   */
  public static void injectSwitchUserTransaction(OrgPickerActivity instance,
      SwitchUserTransaction switchUserTransaction) {
    instance.switchUserTransaction = switchUserTransaction;
  }

  /**
   * A direct assignment like the one above. Because it is public and static, it can also set a
   * CrashReportingService on an activity without the rest of the injector.
   */
  public static void injectCrashReportingService(OrgPickerActivity instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }

  /**
   * The setter's name mirrors the field mRefreshTokenController exactly, so renaming the field
   * means changing this setter and its call in injectMembers; a second call replaces the stored
   * controller.
   */
  public static void injectMRefreshTokenController(OrgPickerActivity instance,
      RefreshTokenController mRefreshTokenController) {
    instance.mRefreshTokenController = mRefreshTokenController;
  }
}
