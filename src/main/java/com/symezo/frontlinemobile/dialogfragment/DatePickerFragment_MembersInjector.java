/*
 * Sets DatePickerFragment's EventBus field from a Provider. A component builds it with create()
 * and calls injectMembers once per fragment, which is what FLApplication's mainComponent.inject
 * does in onAttach.
 */
package com.symezo.frontlinemobile.dialogfragment;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

public final class DatePickerFragment_MembersInjector implements MembersInjector<DatePickerFragment> {
  private final Provider<EventBus> eventBusProvider;

  public DatePickerFragment_MembersInjector(Provider<EventBus> eventBusProvider) {
    this.eventBusProvider = eventBusProvider;
  }

  public static MembersInjector<DatePickerFragment> create(Provider<EventBus> eventBusProvider) {
    return new DatePickerFragment_MembersInjector(eventBusProvider);
  }

  @Override
  public void injectMembers(DatePickerFragment instance) {
    // The provider is queried on every injection, so whether fragments share one EventBus depends
    // on how that provider is scoped.
    injectEventBus(instance, eventBusProvider.get());
  }

  public static void injectEventBus(DatePickerFragment instance, EventBus eventBus) {
    // A direct field write, possible because eventBus is protected and this class sits in the same
    // package.
    instance.eventBus = eventBus;
  }
}
