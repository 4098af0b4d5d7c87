package com.symezo.frontlinemobile.feature.orgrolepicker.activity;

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
 * Fills the injectable fields of an OrgPickerActivity from thirteen providers. A provider is only
 * asked for a value inside injectMembers, never at construction.
 */
public final class OrgPickerActivity_MembersInjector implements MembersInjector<OrgPickerActivity> {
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

  private final Provider<SwitchUserTransaction> switchUserTransactionProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  /**
   * A second provider of RefreshTokenController, separate from refreshTokenControllerProvider.
   * Whether both return the same object depends on how that type is bound, which this class does
   * not control.
   */
  private final Provider<RefreshTokenController> mRefreshTokenControllerProvider;

  /**
   * Parameters are positional. refreshTokenControllerProvider and mRefreshTokenControllerProvider
   * share a type, so swapping them at a call site still compiles and sends each controller to the
   * other field without any error.
   */
  public OrgPickerActivity_MembersInjector(Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<RefreshTokenController> mRefreshTokenControllerProvider) {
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
    this.switchUserTransactionProvider = switchUserTransactionProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
    this.mRefreshTokenControllerProvider = mRefreshTokenControllerProvider;
  }

  public static MembersInjector<OrgPickerActivity> create(
      Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider,
      Provider<SwitchUserTransaction> switchUserTransactionProvider,
      Provider<CrashReportingService> crashReportingServiceProvider,
      Provider<RefreshTokenController> mRefreshTokenControllerProvider) {
    // Argument order must match the constructor exactly. The two RefreshTokenController providers
    // are the one pair a reorder would mix up without a compile error.
    return new OrgPickerActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider, switchUserTransactionProvider, crashReportingServiceProvider, mRefreshTokenControllerProvider);
  }

  /**
   * BaseActivity's fields are set before OrgPickerActivity's own, following the JSR-330
   * supertype-first rule. Each get() runs once per call and its result is stored without a null
   * check. If one throws, the fields set before it keep their new values.
   */
  @Override
  public void injectMembers(OrgPickerActivity instance) {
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
    injectSwitchUserTransaction(instance, switchUserTransactionProvider.get());
    injectCrashReportingService(instance, crashReportingServiceProvider.get());
    // This is the subclass field mRefreshTokenController. The base field set above through
    // injectRefreshTokenController is a different field, so after this call both are assigned.
    injectMRefreshTokenController(instance, mRefreshTokenControllerProvider.get());
  }

  public static void injectSwitchUserTransaction(OrgPickerActivity instance,
      SwitchUserTransaction switchUserTransaction) {
    instance.switchUserTransaction = switchUserTransaction;
  }

  public static void injectCrashReportingService(OrgPickerActivity instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }

  /**
   * Writes the field directly, so OrgPickerActivity.mRefreshTokenController must stay accessible
   * from this package.
   */
  public static void injectMRefreshTokenController(OrgPickerActivity instance,
      RefreshTokenController mRefreshTokenController) {
    instance.mRefreshTokenController = mRefreshTokenController;
  }
}
