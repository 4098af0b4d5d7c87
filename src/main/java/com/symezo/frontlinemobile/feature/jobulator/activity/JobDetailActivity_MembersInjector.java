/*
 * Fills the dependency fields of a JobDetailActivity instance through Dagger's MembersInjector
 * contract. The static create factory builds the injector, and its constructor only stores
 * twenty-four javax.inject Providers, so nothing is fetched yet. Each injectMembers call pulls one
 * value from every provider and writes it into the activity. Fifteen values go through
 * BaseActivity_MembersInjector, three through BaseTabBarActivity_MembersInjector and six through
 * this class's own static setters. The injector keeps no state besides the provider references, so
 * one injector can fill any number of activities, one call each.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity;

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
import com.symezo.frontlinemobile.calendar.ContentResolverFactory;
import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.permission.PermissionCheckerBridge;
import com.symezo.frontlinemobile.service.AbsenceService;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.DeviceCalendarService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;
import com.symezo.frontlinemobile.service.GoogleApiService;
import com.symezo.frontlinemobile.service.JobulatorService;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;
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
 * Android creates activity objects itself, so their dependencies cannot come in through a
 * constructor. This type sets fields on a JobDetailActivity that already exists. It is final, and
 * its only fields are the provider references, each assigned once in the constructor.
 */
public final class JobDetailActivity_MembersInjector implements MembersInjector<JobDetailActivity> {
  /**
   * Each provider field is named after the setter it feeds, not after the type it supplies. This
   * one gives an AnalyticsLogger to injectAnalyticsService, so keep the field name and the setter
   * name matched when renaming either.
   */
  private final Provider<AnalyticsLogger> analyticsServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<NetworkMonitor> networkStateProviderProvider;

  private final Provider<StatusRefresher> getStatusRepositoryProvider;

  /**
   * Supplies an AppNavigator, which injectMembers hands to injectGetStatusHelper.
   */
  private final Provider<AppNavigator> getStatusHelperProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * Supplies AbsenceDependencies, which injectMembers passes to injectWorkerService.
   */
  private final Provider<AbsenceDependencies> workerServiceProvider;

  private final Provider<AbsenceService> absenceServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<TokenManager> mTokenManagerProvider;

  /**
   * Supplies the OfflineLoggingService that injectKibanaLoggingManager receives.
   */
  private final Provider<OfflineLoggingService> kibanaLoggingManagerProvider;

  private final Provider<ErrorLogManager> flLogManagerProvider;

  private final Provider<SecureDataManager> secureDataManagerProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<ForcedUpdateService> forcedUpdateServiceProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  private final Provider<FeatureGroupManager> featureGroupManagerProvider;

  /**
   * The six providers from here down feed fields declared on JobDetailActivity itself, which this
   * class's own static setters write.
   */
  private final Provider<PermissionCheckerBridge> permissionCheckerBridgeProvider;

  private final Provider<DeviceCalendarService> deviceCalendarServiceProvider;

  private final Provider<ContentResolverFactory> contentResolverFactoryProvider;

  private final Provider<GoogleApiService> googleApiServiceProvider;

  private final Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider;

  private final Provider<JobulatorService> jobulatorServiceProvider;

  /**
   * Only stores the references and calls no get(), so building the injector creates none of the
   * dependencies. Nothing here checks for null. A null provider is accepted and fails with a
   * NullPointerException only when injectMembers calls get() on it.
   */
  public JobDetailActivity_MembersInjector(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<PermissionCheckerBridge> permissionCheckerBridgeProvider,
      Provider<DeviceCalendarService> deviceCalendarServiceProvider,
      Provider<ContentResolverFactory> contentResolverFactoryProvider,
      Provider<GoogleApiService> googleApiServiceProvider,
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider,
      Provider<JobulatorService> jobulatorServiceProvider) {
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
    this.permissionCheckerBridgeProvider = permissionCheckerBridgeProvider;
    this.deviceCalendarServiceProvider = deviceCalendarServiceProvider;
    this.contentResolverFactoryProvider = contentResolverFactoryProvider;
    this.googleApiServiceProvider = googleApiServiceProvider;
    this.jobulatorServiceCoordinatorProvider = jobulatorServiceCoordinatorProvider;
    this.jobulatorServiceProvider = jobulatorServiceProvider;
  }

  /**
   * Passes its arguments to the constructor in the same order and returns the result typed as the
   * MembersInjector interface. Every parameter has a different Provider type, and Java generics
   * are invariant, so arguments given in the wrong order fail to compile instead of wiring the
   * wrong dependency.
   */
  public static MembersInjector<JobDetailActivity> create(Provider<AnalyticsLogger> analyticsServiceProvider,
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
      Provider<PermissionCheckerBridge> permissionCheckerBridgeProvider,
      Provider<DeviceCalendarService> deviceCalendarServiceProvider,
      Provider<ContentResolverFactory> contentResolverFactoryProvider,
      Provider<GoogleApiService> googleApiServiceProvider,
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider,
      Provider<JobulatorService> jobulatorServiceProvider) {
    return new JobDetailActivity_MembersInjector(analyticsServiceProvider, userProductsServiceProvider, sessionManagerServiceProvider, networkStateProviderProvider, getStatusRepositoryProvider, getStatusHelperProvider, eventBusProvider, workerServiceProvider, absenceServiceProvider, sessionStorageServiceProvider, mTokenManagerProvider, kibanaLoggingManagerProvider, flLogManagerProvider, secureDataManagerProvider, sharedPreferencesServiceProvider, forcedUpdateServiceProvider, crashReportingServiceProvider, featureGroupManagerProvider, permissionCheckerBridgeProvider, deviceCalendarServiceProvider, contentResolverFactoryProvider, googleApiServiceProvider, jobulatorServiceCoordinatorProvider, jobulatorServiceProvider);
  }

  /**
   * Each call asks every provider again and writes the result over whatever the field held.
   * Calling it twice on the same activity therefore replaces all twenty-four fields with newly
   * fetched values.
   */
  @Override
  public void injectMembers(JobDetailActivity instance) {
    // Java evaluates the get() argument before the static setter runs. The dependency therefore
    // exists before its field is written, and it passes straight through without being kept in
    // this injector.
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
    // Fields declared on BaseActivity are set first, then those on BaseTabBarActivity, then
    // JobDetailActivity's own, following the class hierarchy from the top down. Each get() runs
    // once per injection. Whether it hands back a shared or a new object depends on the scope of
    // that binding, not on this class. If a get() throws, the fields after it stay unset.
    // These three fields belong to BaseTabBarActivity, which JobDetailActivity extends. They are
    // written through that class's static injectors rather than directly.
    BaseTabBarActivity_MembersInjector.injectForcedUpdateService(instance, forcedUpdateServiceProvider.get());
    // For example, if crashReportingServiceProvider.get() throws here, sixteen fields are already
    // written: the fifteen BaseActivity ones plus the forced-update service. The remaining eight
    // keep their earlier values.
    BaseTabBarActivity_MembersInjector.injectCrashReportingService(instance, crashReportingServiceProvider.get());
    BaseTabBarActivity_MembersInjector.injectFeatureGroupManager(instance, featureGroupManagerProvider.get());
    // The setters below assign the activity's fields directly from this package, so those fields
    // must stay visible to the package; making one of them private stops this class from
    // compiling.
    injectPermissionCheckerBridge(instance, permissionCheckerBridgeProvider.get());
    injectDeviceCalendarService(instance, deviceCalendarServiceProvider.get());
    injectContentResolverFactory(instance, contentResolverFactoryProvider.get());
    injectGoogleApiService(instance, googleApiServiceProvider.get());
    injectJobulatorServiceCoordinator(instance, jobulatorServiceCoordinatorProvider.get());
    // When this last call returns, all twenty-four fields have been assigned. Any of them still
    // holds null if its provider returned null, because no value is checked along the way.
    injectJobulatorService(instance, jobulatorServiceProvider.get());
  }

  /**
   * A plain field write with no null check and no copy, so a second call replaces the earlier
   * value. Being static, it needs no injector object, only the activity and the value to store.
   */
  public static void injectPermissionCheckerBridge(JobDetailActivity instance,
      PermissionCheckerBridge permissionCheckerBridge) {
    instance.permissionCheckerBridge = permissionCheckerBridge;
  }

  /**
   * Stores the DeviceCalendarService exactly as given. It does not depend on the
   * ContentResolverFactory that injectMembers sets right after it; each field is written on its
   * own.
   */
  public static void injectDeviceCalendarService(JobDetailActivity instance,
      DeviceCalendarService deviceCalendarService) {
    instance.deviceCalendarService = deviceCalendarService;
  }

  public static void injectContentResolverFactory(JobDetailActivity instance,
      ContentResolverFactory contentResolverFactory) {
    instance.contentResolverFactory = contentResolverFactory;
  }

  public static void injectGoogleApiService(JobDetailActivity instance,
      GoogleApiService googleApiService) {
    instance.googleApiService = googleApiService;
  }

  /**
   * A setter with the same name exists on JobListActivity_MembersInjector, but that one takes a
   * JobListActivity. Each therefore writes only the coordinator field of its own activity type.
   */
  public static void injectJobulatorServiceCoordinator(JobDetailActivity instance,
      JobulatorServiceCoordinator jobulatorServiceCoordinator) {
    instance.jobulatorServiceCoordinator = jobulatorServiceCoordinator;
  }

  /**
   * Writes the field that injectMembers sets last. It is the first field left untouched whenever
   * any earlier get() throws.
   */
  public static void injectJobulatorService(JobDetailActivity instance,
      JobulatorService jobulatorService) {
    instance.jobulatorService = jobulatorService;
  }
}
