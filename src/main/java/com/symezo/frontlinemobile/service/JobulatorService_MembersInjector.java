/*
 * Populates a JobulatorService with five dependencies: DateService, JobulatorAPI, DeviceAPI, a
 * greenrobot EventBus and SharedPreferencesService. Construction, directly or through create, only
 * stores the Providers. injectMembers asks each Provider once, in the order above, and hands the
 * result to a static setter that assigns the matching field. The fields are plain assignments, so
 * they must be non-private and in this package, and whatever a Provider returns, null included, is
 * stored unchecked.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.service.API.DeviceAPI;
import com.symezo.frontlinemobile.service.API.JobulatorAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class JobulatorService_MembersInjector implements MembersInjector<JobulatorService> {
  private final Provider<DateService> dateServiceProvider;

  private final Provider<JobulatorAPI> jobulatorAPIProvider;

  private final Provider<DeviceAPI> deviceAPIProvider;

  /**
   * The EventBus is obtained like the other dependencies. Whether JobulatorService posts to the
   * same bus as other classes therefore depends on the Provider's binding, not on this injector.
   */
  private final Provider<EventBus> eventBusProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  public JobulatorService_MembersInjector(Provider<DateService> dateServiceProvider,
      Provider<JobulatorAPI> jobulatorAPIProvider, Provider<DeviceAPI> deviceAPIProvider,
      Provider<EventBus> eventBusProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    this.dateServiceProvider = dateServiceProvider;
    this.jobulatorAPIProvider = jobulatorAPIProvider;
    this.deviceAPIProvider = deviceAPIProvider;
    this.eventBusProvider = eventBusProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
  }

  public static MembersInjector<JobulatorService> create(
      Provider<DateService> dateServiceProvider, Provider<JobulatorAPI> jobulatorAPIProvider,
      Provider<DeviceAPI> deviceAPIProvider, Provider<EventBus> eventBusProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider) {
    return new JobulatorService_MembersInjector(dateServiceProvider, jobulatorAPIProvider, deviceAPIProvider, eventBusProvider, sharedPreferencesServiceProvider);
  }

  /**
   * Worked case: if the third get() throws, dateService and jobulatorAPI are already set, while
   * deviceAPI, eventBus and sharedPreferencesService are not.
   */
  @Override
  public void injectMembers(JobulatorService instance) {
    injectDateService(instance, dateServiceProvider.get());
    injectJobulatorAPI(instance, jobulatorAPIProvider.get());
    injectDeviceAPI(instance, deviceAPIProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
  }

  public static void injectDateService(JobulatorService instance, DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectJobulatorAPI(JobulatorService instance, JobulatorAPI jobulatorAPI) {
    instance.jobulatorAPI = jobulatorAPI;
  }

  public static void injectDeviceAPI(JobulatorService instance, DeviceAPI deviceAPI) {
    instance.deviceAPI = deviceAPI;
  }

  public static void injectEventBus(JobulatorService instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectSharedPreferencesService(JobulatorService instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }
}
