/*
 * Fills the three dependency fields of an existing AbsencesByReasonInsightsWidgetFragment from
 * providers held in final fields. injectMembers sends the AnalyticsService and EventBus values
 * through BaseFragment_MembersInjector first, then assigns the fragment's own insightsService with
 * the static injectInsightsService setter.
 */
package com.symezo.frontlinemobile.insights.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.InsightsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbsencesByReasonInsightsWidgetFragment_MembersInjector implements MembersInjector<AbsencesByReasonInsightsWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<InsightsService> insightsServiceProvider;

  /**
   * Keeps the providers without resolving them; get() waits until each injectMembers call, and a
   * null provider shows up there as a NullPointerException.
   */
  public AbsencesByReasonInsightsWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<InsightsService> insightsServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.insightsServiceProvider = insightsServiceProvider;
  }

  public static MembersInjector<AbsencesByReasonInsightsWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<InsightsService> insightsServiceProvider) {
    return new AbsencesByReasonInsightsWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, insightsServiceProvider);
  }

  /**
   * Inherited fields are set before insightsService. A provider that throws stops the sequence and
   * leaves the later fields unset.
   */
  @Override
  public void injectMembers(AbsencesByReasonInsightsWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectInsightsService(instance, insightsServiceProvider.get());
  }

  /**
   * Assigns the field directly with no null check; a null instance throws NullPointerException
   * here.
   */
  public static void injectInsightsService(AbsencesByReasonInsightsWidgetFragment instance,
      InsightsService insightsService) {
    instance.insightsService = insightsService;
  }
}
