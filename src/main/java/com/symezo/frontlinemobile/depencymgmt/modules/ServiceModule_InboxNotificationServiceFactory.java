/*
 * Provides InboxNotificationService to Dagger by calling ServiceModule.inboxNotificationService on
 * the module held here.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.InboxNotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_InboxNotificationServiceFactory implements Factory<InboxNotificationService> {
  /**
   * The only state in this factory; the constructor sets it once and every get call reuses it.
   */
  private final ServiceModule module;

  public ServiceModule_InboxNotificationServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public InboxNotificationService get() {
    return inboxNotificationService(module);
  }

  public static ServiceModule_InboxNotificationServiceFactory create(ServiceModule module) {
    return new ServiceModule_InboxNotificationServiceFactory(module);
  }

  public static InboxNotificationService inboxNotificationService(ServiceModule instance) {
    // Fails fast when the module method returns null, rather than passing a null into the injected
    // fields.
    return Preconditions.checkNotNullFromProvides(instance.inboxNotificationService());
  }
}
