/*
 * Supplies a ScheduledJobWidget with an analytics service, an event bus and a
 * JobulatorServiceCoordinator once the widget exists. The shared base-fragment fields are set
 * through BaseFragment_MembersInjector, and then the coordinator is set through this class's own
 * static setter, in that order.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.JobulatorServiceCoordinator;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ScheduledJobWidget_MembersInjector implements MembersInjector<ScheduledJobWidget> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  /**
   * get is called on this once per injection. Whether the widget receives a shared coordinator or
   * a fresh one depends on how the binding is scoped, not on this class.
   */
  private final Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider;

  public ScheduledJobWidget_MembersInjector(Provider<AnalyticsService> analyticsServiceProvider,
      Provider<EventBus> eventBusProvider,
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.jobulatorServiceCoordinatorProvider = jobulatorServiceCoordinatorProvider;
  }

  public static MembersInjector<ScheduledJobWidget> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<JobulatorServiceCoordinator> jobulatorServiceCoordinatorProvider) {
    return new ScheduledJobWidget_MembersInjector(analyticsServiceProvider, eventBusProvider, jobulatorServiceCoordinatorProvider);
  }

  /**
   * A get that throws stops injection at that point, so any fields set before it keep their new
   * values.
   */
  @Override
  public void injectMembers(ScheduledJobWidget instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectJobulatorServiceCoordinator(instance, jobulatorServiceCoordinatorProvider.get());
  }

  /**
   * Stores the coordinator as given, including null, with no check.
   */
  public static void injectJobulatorServiceCoordinator(ScheduledJobWidget instance,
      JobulatorServiceCoordinator jobulatorServiceCoordinator) {
    instance.jobulatorServiceCoordinator = jobulatorServiceCoordinator;
  }
}
