/*
 * Supplies InboxNotificationService with a NotificationsAPI. create or the constructor keeps the
 * Provider, and each injectMembers call takes one value from it and stores it.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.service.API.NotificationsAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills InboxNotificationService's notificationsApi field by direct assignment, so that field must
 * stay non-private in this package.
 */
public final class InboxNotificationService_MembersInjector implements MembersInjector<InboxNotificationService> {
  private final Provider<NotificationsAPI> notificationsAPIProvider;

  public InboxNotificationService_MembersInjector(
      Provider<NotificationsAPI> notificationsAPIProvider) {
    this.notificationsAPIProvider = notificationsAPIProvider;
  }

  public static MembersInjector<InboxNotificationService> create(
      Provider<NotificationsAPI> notificationsAPIProvider) {
    return new InboxNotificationService_MembersInjector(notificationsAPIProvider);
  }

  @Override
  public void injectMembers(InboxNotificationService instance) {
    injectNotificationsAPI(instance, notificationsAPIProvider.get());
  }

  /**
   * The parameter is named notificationsAPI but the field written is notificationsApi, so a rename
   * of that field must be matched here.
   */
  public static void injectNotificationsAPI(InboxNotificationService instance,
      NotificationsAPI notificationsAPI) {
    instance.notificationsApi = notificationsAPI;
  }
}
