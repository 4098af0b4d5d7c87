package com.symezo.frontlinemobile.feature.login.activity;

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
 * Fills the injectable fields of a LoginActivity from seventeen providers. Nothing is looked up at
 * construction; each provider is asked for a value only when injectMembers runs, so every activity
 * instance gets whatever the providers return at that moment.
 */
public final class LoginActivity_MembersInjector implements MembersInjector<LoginActivity> {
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

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  private final Provider<SwitchUserTransaction> switchUserTransactionProvider;

  private final Provider<SubscriptionFactory> subscriptionFactoryProvider;

  private final Provider<ConfigCatManager> configCatManagerProvider;

  /**
   * Parameters are positional and must keep the same order as create and the field list. The
   * seventeen types all differ, so a swap fails to compile. Adding a dependency means changing the
   * fields, this constructor, create and injectMembers together.
   */
  public LoginActivity_MembersInjector(Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider,
      Provider<ConfigCatManager> configCatManagerProvider) {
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
    this.configServiceProvider = configServiceProvider;
    this.forcedUpdateServiceProvider = forcedUpdateServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
    this.switchUserTransactionProvider = switchUserTransactionProvider;
    this.subscriptionFactoryProvider = subscriptionFactoryProvider;
    this.configCatManagerProvider = configCatManagerProvider;
  }

  /**
   * Takes the same seventeen providers in the same order and only wraps the constructor, so
   * callers can hold the result as a plain MembersInjector.
   */
  public static MembersInjector<LoginActivity> create(
      Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<ConfigService> configServiceProvider,
      Provider<ForcedUpdateService> forcedUpdateServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<SubscriptionFactory> subscriptionFactoryProvider,
      Provider<ConfigCatManager> configCatManagerProvider) {
    return new LoginActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider, configServiceProvider, forcedUpdateServiceProvider, dateServiceProvider, crashReportingServiceProvider, switchUserTransactionProvider, subscriptionFactoryProvider, configCatManagerProvider);
  }

  /**
   * BaseActivity's fields are set before LoginActivity's own, following the JSR-330 rule that
   * supertype members are injected first. Each provider's get() is called exactly once per call.
   * Nothing here checks for null, so a null result is stored in the field as is. If a get()
   * throws, the fields above it keep their new values and the rest are left unchanged.
   */
  @Override
  public void injectMembers(LoginActivity instance) {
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
    // The remaining seven fields belong to LoginActivity itself. The ten above go through
    // BaseActivity_MembersInjector, so that class alone decides how base fields are assigned.
    injectConfigService(instance, configServiceProvider.get());
    injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
    injectSwitchUserTransaction(instance, switchUserTransactionProvider.get());
    injectSubscriptionFactory(instance, subscriptionFactoryProvider.get());
    injectConfigCatManager(instance, configCatManagerProvider.get());
  }

  /**
   * Writes the field directly, with no setter, so LoginActivity.configService must stay visible to
   * this package. Making it private breaks the build. The same holds for every static inject
   * method below.
   */
  public static void injectConfigService(LoginActivity instance, ConfigService configService) {
    instance.configService = configService;
  }

  /**
   * Public and static so another injector can set this one field without building this class, the
   * same way injectMembers calls BaseActivity_MembersInjector above.
   */
  public static void injectForcedUpdateService(LoginActivity instance,
      ForcedUpdateService forcedUpdateService) {
    instance.forcedUpdateService = forcedUpdateService;
  }

  public static void injectDateService(LoginActivity instance, DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectCrashReportingService(LoginActivity instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }

  public static void injectSwitchUserTransaction(LoginActivity instance,
      SwitchUserTransaction switchUserTransaction) {
    instance.switchUserTransaction = switchUserTransaction;
  }

  public static void injectSubscriptionFactory(LoginActivity instance,
      SubscriptionFactory subscriptionFactory) {
    instance.subscriptionFactory = subscriptionFactory;
  }

  public static void injectConfigCatManager(LoginActivity instance,
      ConfigCatManager configCatManager) {
    instance.configCatManager = configCatManager;
  }
}
