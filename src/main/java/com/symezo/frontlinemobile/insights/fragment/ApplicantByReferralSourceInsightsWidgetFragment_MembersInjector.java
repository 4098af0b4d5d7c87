/*
 * Injects an existing ApplicantByReferralSourceInsightsWidgetFragment with the same four
 * dependencies as the abstract widget injector. AnalyticsService and EventBus are set through
 * BaseFragment_MembersInjector, then InsightsService and DateService through this class's own
 * static setters. The providers are final fields set once by the constructor or create, so the
 * injector can be reused across fragment instances, with each injection fetching a value from
 * every provider.
 */
package com.symezo.frontlinemobile.insights.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.InsightsService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ApplicantByReferralSourceInsightsWidgetFragment_MembersInjector implements MembersInjector<ApplicantByReferralSourceInsightsWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<InsightsService> insightsServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  /**
   * Captures the providers without calling get(); resolving them, and any NullPointerException
   * from a null provider, happens in injectMembers.
   */
  public ApplicantByReferralSourceInsightsWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<InsightsService> insightsServiceProvider, Provider<DateService> dateServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.insightsServiceProvider = insightsServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
  }

  /**
   * Forwards the four providers in the same order to the constructor. Their generic types are
   * distinct, so a misordered call does not compile.
   */
  public static MembersInjector<ApplicantByReferralSourceInsightsWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<InsightsService> insightsServiceProvider, Provider<DateService> dateServiceProvider) {
    return new ApplicantByReferralSourceInsightsWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, insightsServiceProvider, dateServiceProvider);
  }

  /**
   * Runs the base-fragment setters before the fragment's own fields, one provider get() per field.
   * A failure part way leaves earlier fields set and later ones unset.
   */
  @Override
  public void injectMembers(ApplicantByReferralSourceInsightsWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectInsightsService(instance, insightsServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
  }

  /**
   * Plain field assignment with no null check, callable without the rest of the injector; a null
   * instance throws NullPointerException.
   */
  public static void injectInsightsService(ApplicantByReferralSourceInsightsWidgetFragment instance,
      InsightsService insightsService) {
    instance.insightsService = insightsService;
  }

  /**
   * Assigns dateService the same way; the field must be visible from this package.
   */
  public static void injectDateService(ApplicantByReferralSourceInsightsWidgetFragment instance,
      DateService dateService) {
    instance.dateService = dateService;
  }
}
