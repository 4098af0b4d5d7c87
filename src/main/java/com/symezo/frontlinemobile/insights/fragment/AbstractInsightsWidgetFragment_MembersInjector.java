/*
 * Injects four dependencies into an existing AbstractInsightsWidgetFragment. AnalyticsService and
 * EventBus go through BaseFragment_MembersInjector, then InsightsService and DateService are
 * written straight into the fragment's own fields. The four providers are captured once at
 * construction and never change, and every injectMembers call asks each one for a value in that
 * order.
 */
package com.symezo.frontlinemobile.insights.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.InsightsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class AbstractInsightsWidgetFragment_MembersInjector implements MembersInjector<AbstractInsightsWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<InsightsService> insightsServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * Stores the providers only, without resolving or null-checking them; each provider's get() is
   * first called inside injectMembers.
   */
  public AbstractInsightsWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<InsightsService> insightsServiceProvider, Provider<DateService> dateServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.insightsServiceProvider = insightsServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  public static MembersInjector<AbstractInsightsWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<InsightsService> insightsServiceProvider, Provider<DateService> dateServiceProvider) {
    return new AbstractInsightsWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, insightsServiceProvider, dateServiceProvider);
  }

  /**
   * Base-fragment fields come first, then insightsService, then dateService. If a get() throws,
   * the fields after it stay unset.
   */
  @Override
  public void injectMembers(AbstractInsightsWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectInsightsService(instance, insightsServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Writes the field directly and can be called on its own; a null value is accepted and leaves
   * the field null.
   */
  public static void injectInsightsService(AbstractInsightsWidgetFragment instance,
      InsightsService insightsService) {
    instance.insightsService = insightsService;
  }

  /**
   * Same direct assignment as injectInsightsService, for the date dependency; the dateService
   * field must be visible from this package.
   */
  public static void injectDateService(AbstractInsightsWidgetFragment instance,
      DateService dateService) {
    instance.dateService = dateService;
  }
}
