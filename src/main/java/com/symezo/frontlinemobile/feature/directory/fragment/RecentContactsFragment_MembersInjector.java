/*
 * Dagger members injector that fills RecentContactsFragment's injected fields from three
 * providers: the analytics service and event bus declared on BaseFragment, then the fragment's own
 * EmployeeService.
 */
package com.symezo.frontlinemobile.feature.directory.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.EmployeeService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class RecentContactsFragment_MembersInjector implements MembersInjector<RecentContactsFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<EmployeeService> employeeServiceProvider;

  public RecentContactsFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<EmployeeService> employeeServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.employeeServiceProvider = employeeServiceProvider;
  }

  public static MembersInjector<RecentContactsFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<EmployeeService> employeeServiceProvider) {
    return new RecentContactsFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, employeeServiceProvider);
  }

  @Override
  public void injectMembers(RecentContactsFragment instance) {
    // Base-class fields go through BaseFragment_MembersInjector's static setters, and each
    // provider's get() runs every time injectMembers is called.
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectEmployeeService(instance, employeeServiceProvider.get());
  }

  /**
   * Static so that generated components can set the field without an injector instance. It assigns
   * the package-private field directly, which is why this class sits in the fragment's package.
   */
  public static void injectEmployeeService(RecentContactsFragment instance,
      EmployeeService employeeService) {
    instance.employeeService = employeeService;
  }
}
