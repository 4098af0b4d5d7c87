/*
 * Fills the sessionStorageService and sessionManagerService fields of an existing
 * RefreshTokenController. Two providers are captured by the constructor or by create.
 * injectMembers resolves both with get and passes each value to its static setter, storage first
 * and then the manager.
 */
package com.symezo.frontlinemobile.token.manager;

import com.symezo.frontlinemobile.service.SessionManagerService;
import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RefreshTokenController_MembersInjector
    implements MembersInjector<RefreshTokenController> {
  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  public RefreshTokenController_MembersInjector(
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider) {
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.sessionManagerServiceProvider = sessionManagerServiceProvider;
  }

  public static MembersInjector<RefreshTokenController> create(
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<SessionManagerService> sessionManagerServiceProvider) {
    return new RefreshTokenController_MembersInjector(
        sessionStorageServiceProvider, sessionManagerServiceProvider);
  }

  /**
   * The controller must already be built. Because the two calls run in sequence, a provider that
   * throws on the storage lookup leaves the manager field unset.
   */
  @Override
  public void injectMembers(RefreshTokenController instance) {
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
    injectSessionManagerService(instance, sessionManagerServiceProvider.get());
  }

  /**
   * Writes the field directly, so the controller's field must be visible in this package; this
   * setter can be used alone to set just this dependency.
   */
  public static void injectSessionStorageService(
      RefreshTokenController instance, SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }

  public static void injectSessionManagerService(
      RefreshTokenController instance, SessionManagerService sessionManagerService) {
    instance.sessionManagerService = sessionManagerService;
  }
}
