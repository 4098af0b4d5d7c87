/*
 * Fills the EventBus field of a JobFilterItemFragment: injectMembers takes a bus from the stored
 * provider, and the static setter assigns it.
 */
package com.symezo.frontlinemobile.feature.premium.ui;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class JobFilterItemFragment_MembersInjector implements MembersInjector<JobFilterItemFragment> {
  private final Provider<EventBus> eventBusProvider;

  public JobFilterItemFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<JobFilterItemFragment> create(Provider<EventBus> eventBusProvider) {
    return new JobFilterItemFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(JobFilterItemFragment instance) {
    // This class calls get() once per injection, so whether fragments share one bus depends on the
    // provider.
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(JobFilterItemFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }
}
