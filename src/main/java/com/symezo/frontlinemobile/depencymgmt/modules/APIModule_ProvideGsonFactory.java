/*
 * Dagger factory that supplies Gson by calling the module's provideGson on each get, with no
 * caching here, and fails with NullPointerException if the module returns null.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class APIModule_ProvideGsonFactory implements Factory<Gson> {
  private final APIModule module;

  public APIModule_ProvideGsonFactory(APIModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static APIModule_ProvideGsonFactory create(APIModule module) {
    return new APIModule_ProvideGsonFactory(module);
  }

  public static Gson provideGson(APIModule instance) {
    // This static form lets a caller pass a module instance directly without building the factory.
    return Preconditions.checkNotNullFromProvides(instance.provideGson());
  }
}
