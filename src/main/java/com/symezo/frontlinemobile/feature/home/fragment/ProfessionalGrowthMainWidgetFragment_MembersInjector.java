/*
 * Injects a ProfessionalGrowthMainWidgetFragment after it has been constructed. The two fields
 * every base fragment needs go in through BaseFragment_MembersInjector, and then the fragment's
 * own ProfessionalGrowthService field is set here. The providers are kept from construction and
 * are queried again on every injectMembers call.
 */
package com.symezo.frontlinemobile.feature.home.fragment;

import com.symezo.common.service.AnalyticsService;
import com.symezo.frontlinemobile.fragment.BaseFragment_MembersInjector;
import com.symezo.frontlinemobile.service.ProfessionalGrowthService;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class ProfessionalGrowthMainWidgetFragment_MembersInjector implements MembersInjector<ProfessionalGrowthMainWidgetFragment> {
  private final Provider<AnalyticsService> analyticsServiceProvider;

  private final Provider<EventBus> eventBusProvider;

  private final Provider<ProfessionalGrowthService> professionalGrowthServiceProvider;

  public ProfessionalGrowthMainWidgetFragment_MembersInjector(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider) {
    this.analyticsServiceProvider = analyticsServiceProvider;
    this.eventBusProvider = eventBusProvider;
    this.professionalGrowthServiceProvider = professionalGrowthServiceProvider;
  }

  /**
   * Static factory that only calls the constructor. It returns the MembersInjector interface type,
   * so callers do not depend on this concrete class.
   */
  public static MembersInjector<ProfessionalGrowthMainWidgetFragment> create(
      Provider<AnalyticsService> analyticsServiceProvider, Provider<EventBus> eventBusProvider,
      Provider<ProfessionalGrowthService> professionalGrowthServiceProvider) {
    return new ProfessionalGrowthMainWidgetFragment_MembersInjector(analyticsServiceProvider, eventBusProvider, professionalGrowthServiceProvider);
  }

  /**
   * Base-class fields are set before the subclass field. Calling this twice on the same fragment
   * calls every get again and overwrites the earlier values.
   */
  @Override
  public void injectMembers(ProfessionalGrowthMainWidgetFragment instance) {
    BaseFragment_MembersInjector.injectAnalyticsService(instance, analyticsServiceProvider.get());
    BaseFragment_MembersInjector.injectEventBus(instance, eventBusProvider.get());
    injectProfessionalGrowthService(instance, professionalGrowthServiceProvider.get());
  }

  /**
   * Plain field write with no check, so a null service is stored as given.
   */
  public static void injectProfessionalGrowthService(
      ProfessionalGrowthMainWidgetFragment instance,
      ProfessionalGrowthService professionalGrowthService) {
    instance.professionalGrowthService = professionalGrowthService;
  }
}
