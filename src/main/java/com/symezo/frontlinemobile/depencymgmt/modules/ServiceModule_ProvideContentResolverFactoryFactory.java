/*
 * Supplies ContentResolverFactory by calling ServiceModule.provideContentResolverFactory, which
 * returns ContentResolverFactory.getInstance rather than building a new object.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.calendar.ContentResolverFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideContentResolverFactoryFactory implements Factory<ContentResolverFactory> {
  private final ServiceModule module;

  public ServiceModule_ProvideContentResolverFactoryFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public ContentResolverFactory get() {
    // Because the module delegates to getInstance, repeated calls return whatever that static
    // getter returns.
    return provideContentResolverFactory(module);
  }

  public static ServiceModule_ProvideContentResolverFactoryFactory create(ServiceModule module) {
    return new ServiceModule_ProvideContentResolverFactoryFactory(module);
  }

  public static ContentResolverFactory provideContentResolverFactory(ServiceModule instance) {
    // A null from getInstance fails the precondition check here.
    return Preconditions.checkNotNullFromProvides(instance.provideContentResolverFactory());
  }
}
