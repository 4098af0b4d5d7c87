package com.symezo.frontlinemobile.depencymgmt.modules;

import org.greenrobot.eventbus.EventBus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies EventBus through ServiceModule.provideEventBus. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideEventBusFactory implements Factory<EventBus> {
  private final ServiceModule module;

  public ServiceModule_ProvideEventBusFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public EventBus get() {
    return provideEventBus(module);
  }

  public static ServiceModule_ProvideEventBusFactory create(ServiceModule module) {
    return new ServiceModule_ProvideEventBusFactory(module);
  }

  public static EventBus provideEventBus(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideEventBus());
  }
}
