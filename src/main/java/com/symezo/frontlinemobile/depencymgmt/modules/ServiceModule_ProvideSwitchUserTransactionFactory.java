/*
 * Lets a dependency-injection component obtain a SwitchUserTransaction by calling get(), which
 * forwards to the provider method of the ServiceModule captured at construction.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.feature.orgrolepicker.utility.SwitchUserTransaction;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_ProvideSwitchUserTransactionFactory implements Factory<SwitchUserTransaction> {
  private final ServiceModule module;

  public ServiceModule_ProvideSwitchUserTransactionFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public SwitchUserTransaction get() {
    return provideSwitchUserTransaction(module);
  }

  public static ServiceModule_ProvideSwitchUserTransactionFactory create(ServiceModule module) {
    return new ServiceModule_ProvideSwitchUserTransactionFactory(module);
  }

  public static SwitchUserTransaction provideSwitchUserTransaction(ServiceModule instance) {
    // Each call runs the module method again, since nothing is cached here. A null result makes
    // checkNotNullFromProvides throw a NullPointerException instead of letting null reach the
    // injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideSwitchUserTransaction());
  }
}
