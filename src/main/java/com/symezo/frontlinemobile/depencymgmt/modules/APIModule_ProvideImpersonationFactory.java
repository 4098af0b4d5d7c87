/*
 * Dagger factory for IImpersonation: each get delegates to the module's provideImpersonation,
 * which creates a new Impersonation per call, and rejects a null result.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.feature.impersonation.IImpersonation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class APIModule_ProvideImpersonationFactory implements Factory<IImpersonation> {
  private final APIModule module;

  public APIModule_ProvideImpersonationFactory(APIModule module) {
    this.module = module;
  }

  @Override
  public IImpersonation get() {
    return provideImpersonation(module);
  }

  public static APIModule_ProvideImpersonationFactory create(APIModule module) {
    return new APIModule_ProvideImpersonationFactory(module);
  }

  public static IImpersonation provideImpersonation(APIModule instance) {
    // checkNotNullFromProvides throws NullPointerException when the provider method returns null
    // and otherwise returns the value unchanged.
    return Preconditions.checkNotNullFromProvides(instance.provideImpersonation());
  }
}
