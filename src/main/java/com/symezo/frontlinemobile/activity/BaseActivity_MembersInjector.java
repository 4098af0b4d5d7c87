package com.symezo.frontlinemobile.activity;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.service.AbsenceService;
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
 * Fills the ten injectable fields of an existing BaseActivity from their providers. It never
 * creates the activity, so the instance must already be constructed, and it only assigns fields.
 */
public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {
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

  /**
   * Only the providers are kept. No dependency is resolved until injectMembers runs, so each
   * injection asks every provider again.
   */
  public BaseActivity_MembersInjector(Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider) {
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
  }

  /**
   * Static factory with the same effect as the constructor. Arguments are passed through in the
   * order the constructor declares them.
   */
  public static MembersInjector<BaseActivity> create(
      Provider<WorkerService> workerServiceProvider,
      Provider<AbsenceService> absenceServiceProvider,
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider,
      Provider<LoggingCoordinator> loggingCoordinatorProvider,
      Provider<RefreshTokenController> refreshTokenControllerProvider) {
    return new BaseActivity_MembersInjector(workerServiceProvider, absenceServiceProvider, analyticsServiceProvider, eventBusProvider, sessionStorageServiceProvider, userProductsServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, loggingCoordinatorProvider, refreshTokenControllerProvider);
  }

  @Override
  public void injectMembers(BaseActivity instance) {
    injectWorkerService(instance, workerServiceProvider.get());
    injectAbsenceService(instance, absenceServiceProvider.get());
    injectAnalyticsService(instance, analyticsServiceProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    injectLoggingCoordinator(instance, loggingCoordinatorProvider.get());
    injectRefreshTokenController(instance, refreshTokenControllerProvider.get());
  }

  /**
   * The setters are public and static so the subclass injectors can fill these inherited fields
   * without repeating the assignments. They require the fields to be visible from this package. A
   * null argument is stored as is, with no check.
   */
  public static void injectWorkerService(BaseActivity instance, WorkerService workerService) {
    instance.workerService = workerService;
  }

  public static void injectAbsenceService(BaseActivity instance, AbsenceService absenceService) {
    instance.absenceService = absenceService;
  }

  public static void injectAnalyticsService(BaseActivity instance,
      AnalyticsService analyticsService) {
    instance.analyticsService = analyticsService;
  }

  public static void injectEventBus(BaseActivity instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSessionStorageService(BaseActivity instance,
      SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectUserProductsService(BaseActivity instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }

  public static void injectSharedPreferencesService(BaseActivity instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }

  public static void injectSessionManagerService(BaseActivity instance,
      SessionManagerService sessionManagerService) {
    instance.sessionManagerService = sessionManagerService;
  }

  public static void injectLoggingCoordinator(BaseActivity instance,
      LoggingCoordinator loggingCoordinator) {
    instance.loggingCoordinator = loggingCoordinator;
  }

  public static void injectRefreshTokenController(BaseActivity instance,
      RefreshTokenController refreshTokenController) {
    instance.refreshTokenController = refreshTokenController;
  }
}
