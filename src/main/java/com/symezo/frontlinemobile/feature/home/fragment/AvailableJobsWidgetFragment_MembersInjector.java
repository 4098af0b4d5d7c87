/*
 * Fills an AvailableJobsWidgetFragment's dependencies from three providers. Each injectMembers
 * call fetches one value per provider. It sets the analytics service and event bus through
 * BaseFragment_MembersInjector, then sets the fragment's own JobulatorServiceCoordinator. The
 * static injectJobulatorServiceCoordinator can set that field alone, without a provider.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AvailableJobsWidgetFragment_MembersInjector
    implements MembersInjector<AvailableJobsWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider;

  public AvailableJobsWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.jobulatorServiceCoordinatorProvider = jobulatorServiceCoordinatorProvider;
  }

  /**
   * Builds an injector holding the three providers; values are fetched only when injectMembers
   * runs.
   */
  public static MembersInjector<AvailableJobsWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider) {
    return new AvailableJobsWidgetFragment_MembersInjector(
        analyticsServiceProvider, eventBusProvider, jobulatorServiceCoordinatorProvider);
  }

  @Override
  public void injectMembers(AvailableJobsWidgetFragment instance) {
    // The base fragment fields are set before the subclass's coordinator field.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectJobulatorServiceCoordinator(instance, jobulatorServiceCoordinatorProvider.get());
  }

  /**
   * Writes the field directly, so jobulatorServiceCoordinator must be reachable from this package.
   */
  public static void injectJobulatorServiceCoordinator(
      AvailableJobsWidgetFragment instance,
      JobulatorServiceCoordinator jobulatorServiceCoordinator) {
    instance.jobulatorServiceCoordinator = jobulatorServiceCoordinator;
  }
}
