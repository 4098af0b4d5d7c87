package com.symezo.frontlinemobile.activity;

import com.symezo.frontlinemobile.feature.FeatureGroupManager;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.ForcedUpdateService;

/**
 * Sets the fields BottomNavActivity declares; the injectors of its subclasses call these after
 * BaseActivity's.
 */
public final class BottomNavActivity_MembersInjector {
  private BottomNavActivity_MembersInjector() {
  }

  public static void injectForcedUpdateService(BottomNavActivity instance,
      ForcedUpdateService forcedUpdateService) {
    instance.forcedUpdateService = forcedUpdateService;
  }

  public static void injectCrashReportingService(BottomNavActivity instance,
      CrashReportingService crashReportingService) {
    instance.crashReportingService = crashReportingService;
  }

  public static void injectFeatureGroupManager(BottomNavActivity instance,
      FeatureGroupManager featureGroupManager) {
    instance.featureGroupManager = featureGroupManager;
  }
}
