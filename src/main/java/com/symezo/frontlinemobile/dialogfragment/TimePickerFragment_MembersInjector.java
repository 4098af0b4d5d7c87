/*
 * Sets TimePickerFragment's eventBus field from a Provider. create only wraps the provider.
 * injectMembers fetches one EventBus from it on each call and hands it to the static
 * injectEventBus, which writes the field directly.
 */
package com.symezo.frontlinemobile.dialogfragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class TimePickerFragment_MembersInjector implements MembersInjector<TimePickerFragment> {
  private final Provider<EventBus> eventBusProvider;

  public TimePickerFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<TimePickerFragment> create(Provider<EventBus> eventBusProvider) {
    return new TimePickerFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(TimePickerFragment instance) {
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(TimePickerFragment instance, EventBus eventBus) {
    // The direct write works because a protected field is also reachable from its own package.
    instance.eventBus = eventBus;
  }
}
