package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.feature.absences.create.manager.CreateAbsenceFlowManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies CreateAbsenceFlowManager through ServiceModule.provideCreateAbsenceFlowManager. It stores no instance, so reuse depends on whoever holds this
 * factory.
 */
public final class ServiceModule_ProvideCreateAbsenceFlowManagerFactory implements Factory<CreateAbsenceFlowManager> {
  private final ServiceModule module;

  public ServiceModule_ProvideCreateAbsenceFlowManagerFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public CreateAbsenceFlowManager get() {
    return provideCreateAbsenceFlowManager(module);
  }

  public static ServiceModule_ProvideCreateAbsenceFlowManagerFactory create(ServiceModule module) {
    return new ServiceModule_ProvideCreateAbsenceFlowManagerFactory(module);
  }

  public static CreateAbsenceFlowManager provideCreateAbsenceFlowManager(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCreateAbsenceFlowManager());
  }
}
