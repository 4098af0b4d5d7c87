/*
 * Fills an AbstractTimeEntryActivity with seventeen services, each taken from its own javax.inject
 * Provider. The constructor and create only store the providers. No service is obtained until
 * injectMembers, which calls each get() once per injected activity. Fifteen fields are inherited
 * and set through BaseActivity_MembersInjector's static setters. The last two, timeSheetService
 * and dateService, belong to the activity itself and use this class's own static setters.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity;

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
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.LoggingCoordinator;
import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.TimeSheetService;
import com.symezo.frontlinemobile.service.UserProductsService;
import com.symezo.frontlinemobile.service.WorkerService;
import com.symezo.frontlinemobile.token.manager.RefreshTokenController;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractTimeEntryActivity_MembersInjector implements MembersInjector<AbstractTimeEntryActivity> {
  /**
   * Supplies an AnalyticsLogger, which injectMembers passes to injectAnalyticsService.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<NetworkMonitor> networkStateProviderProvider;

  /**
   * Supplies a StatusRefresher for injectGetStatusRepository.
   */
  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  /**
   * Supplies an AppNavigator for injectGetStatusHelper.
   */
  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies an AbsenceDependencies for injectWorkerService.
   */
  private final Provider<AbsenceDependencies> workerServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<TokenManager> mTokenManagerProvider;

  /**
   * Supplies an OfflineLoggingService for injectKibanaLoggingManager.
   */
  private final Provider<OfflineLoggingService> kibanaLoggingManagerProvider;

  /**
   * Supplies an ErrorLogManager for injectFlLogManager.
   */
  private final Provider<ErrorLogManager> flLogManagerProvider;

  private final Provider<SecureDataManager> secureDataManagerProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<TimeSheetService> timeSheetServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * Stores the providers without calling get(), so building the injector resolves nothing. Each
   * parameter has a distinct Provider type, so passing arguments in the wrong order fails to
   * compile.
   */
  public AbstractTimeEntryActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<TimeSheetService> timeSheetServiceProvider,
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
    this.timeSheetServiceProvider = timeSheetServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Static factory that forwards all seventeen providers unchanged, in the same order, to the
   * constructor.
   */
  public static MembersInjector<AbstractTimeEntryActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<TimeSheetService> timeSheetServiceProvider,
      Provider<DateService> dateServiceProvider) {
    return new AbstractTimeEntryActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, timeSheetServiceProvider, dateServiceProvider);
  }

  @Override
  public void injectMembers(AbstractTimeEntryActivity instance) {
    // This and the next fourteen calls set inherited fields through BaseActivity_MembersInjector,
    // each call taking a fresh get() from its provider. For a provider that is not scoped, two
    // injected activities can therefore receive different instances.
    BaseActivity_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseActivity_MembersInjector.injectUserProductsService(instance, userProductsServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    BaseActivity_MembersInjector.injectNetworkStateProvider(instance, networkStateProviderProvider.get());
    BaseActivity_MembersInjector.injectGetStatusRepository(instance, getStatusRepositoryProvider.get());
    BaseActivity_MembersInjector.injectGetStatusHelper(instance, getStatusHelperProvider.get());
    BaseActivity_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    // The value here is an AbsenceDependencies instance, stored through the setter named
    // injectWorkerService.
    BaseActivity_MembersInjector.injectWorkerService(instance, workerServiceProvider.get());
    BaseActivity_MembersInjector.injectAbsenceService(instance, absenceServiceProvider.get());
    BaseActivity_MembersInjector.injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    BaseActivity_MembersInjector.injectMTokenManager(instance, mTokenManagerProvider.get());
    // The setter named injectKibanaLoggingManager receives the OfflineLoggingService from its
    // provider.
    BaseActivity_MembersInjector.injectKibanaLoggingManager(instance, kibanaLoggingManagerProvider.get());
    BaseActivity_MembersInjector.injectFlLogManager(instance, flLogManagerProvider.get());
    BaseActivity_MembersInjector.injectSecureDataManager(instance, secureDataManagerProvider.get());
    BaseActivity_MembersInjector.injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    // Injection runs in declaration order. If a provider throws, every field after it stays unset,
    // including the subclass fields at the end.
    // Subclass fields are set last, after every inherited service is already present.
    injectTimeSheetService(instance, timeSheetServiceProvider.get());
    // dateService is the final assignment, so once injectMembers returns normally all seventeen
    // fields are set.
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Assigns the field directly, so timeSheetService must be accessible within this package. It can
   * be used alone to set just this one field, for example in a test.
   */
  public static void injectTimeSheetService(AbstractTimeEntryActivity instance,
      TimeSheetService timeSheetService) {
    instance.timeSheetService = timeSheetService;
  }

  /**
   * Direct assignment, like injectTimeSheetService; it makes no null check, so a null from the
   * provider is stored as is.
   */
  public static void injectDateService(AbstractTimeEntryActivity instance, DateService dateService) {
    instance.dateService = dateService;
  }
}
