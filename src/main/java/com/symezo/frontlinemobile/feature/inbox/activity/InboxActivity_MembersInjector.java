/*
 * Fills the injectable fields of an InboxActivity from nineteen providers. The constructor, or the
 * static create factory, only stores the providers. injectMembers calls get() on each one and
 * passes the value to the setter for the class level that owns the field: fifteen go through
 * BaseActivity_MembersInjector, three through BottomNavActivity_MembersInjector, and
 * inboxNotificationService is set by this class itself. Whether repeated injections share
 * instances depends on each provider's own behaviour.
 */
package com.symezo.frontlinemobile.feature.inbox.activity;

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
import com.symezo.frontlinemobile.activity.BaseTabBarActivity_MembersInjector;
import com.symezo.frontlinemobile.activity.BottomNavActivity_MembersInjector;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.InboxNotificationService;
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

public final class InboxActivity_MembersInjector implements MembersInjector<InboxActivity> {
  /**
   * Provider names follow the field they fill, not the type they supply; this AnalyticsLogger
   * provider feeds injectAnalyticsService.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<NetworkMonitor> networkStateProviderProvider;

  /**
   * Supplies a StatusRefresher to the field set by injectGetStatusRepository.
   */
  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  /**
   * Supplies an AppNavigator, despite its name, and feeds injectGetStatusHelper.
   */
  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies AbsenceDependencies to the field set by injectWorkerService.
   */
  private final Provider<AbsenceDependencies> workerServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<TokenManager> mTokenManagerProvider;

  /**
   * Supplies an OfflineLoggingService to the field set by injectKibanaLoggingManager.
   */
  private final Provider<OfflineLoggingService> kibanaLoggingManagerProvider;

  /**
   * Supplies an ErrorLogManager to the field set by injectFlLogManager.
   */
  private final Provider<ErrorLogManager> flLogManagerProvider;

  private final Provider<SecureDataManager> secureDataManagerProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  private final Provider<FeatureGroupManager> featureGroupManagerProvider;

  /**
   * The only provider whose value goes into a field written by this class rather than a superclass
   * injector.
   */
  private final Provider<InboxNotificationService> inboxNotificationServiceProvider;

  /**
   * Only keeps references to the providers; get() is not called on any of them until injectMembers
   * runs, so nothing is built at this point.
   */
  public InboxActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<FeatureGroupManager> featureGroupManagerProvider,
      Provider<InboxNotificationService> inboxNotificationServiceProvider) {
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
    this.forcedUpdateServiceProvider = forcedUpdateServiceProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
    this.featureGroupManagerProvider = featureGroupManagerProvider;
    this.inboxNotificationServiceProvider = inboxNotificationServiceProvider;
  }

  /**
   * Passes its arguments in the same order to the constructor. Each parameter has a distinct type,
   * so two providers cannot be swapped without a compile error.
   */
  public static MembersInjector<InboxActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<FeatureGroupManager> featureGroupManagerProvider,
      Provider<InboxNotificationService> inboxNotificationServiceProvider) {
    return new InboxActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, inboxNotificationServiceProvider);
  }

  /**
   * Injection runs from the top of the class chain downward: first the BaseActivity fields, then
   * the BottomNavActivity fields, and last InboxActivity's own field. This order means every
   * inherited field is set before the subclass field. Each get() call happens once for each
   * injectMembers call.
   */
  @Override
  public void injectMembers(InboxActivity instance) {
    // These fifteen calls fill the fields declared at BaseActivity level. Each provider is paired
    // with the setter of the same name, as listed in the fields above.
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
    // These three fields sit at BottomNavActivity level and are filled after all the base fields
    // are set.
    BottomNavActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    BottomNavActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
    BottomNavActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
    // Uses the public static setter below, so other code can set this one field without running
    // the whole injector.
    injectInboxNotificationService(instance, inboxNotificationServiceProvider.get());
  }

  /**
   * Writes the field directly, so inboxNotificationService in InboxActivity cannot be private; the
   * value is stored as given, null included.
   */
  public static void injectInboxNotificationService(InboxActivity instance,
      InboxNotificationService inboxNotificationService) {
    instance.inboxNotificationService = inboxNotificationService;
  }
}
