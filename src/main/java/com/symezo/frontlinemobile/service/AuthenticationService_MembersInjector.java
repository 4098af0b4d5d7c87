package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.service.API.AuthenticationAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the injected fields of AuthenticationService in declaration order.
 */
public final class AuthenticationService_MembersInjector implements MembersInjector<AuthenticationService> {
  private final Provider<AuthenticationAPI> authenticationAPIProvider;

  private final Provider<ConfigService> configServiceProvider;

  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  public AuthenticationService_MembersInjector(Provider<AuthenticationAPI> authenticationAPIProvider, Provider<ConfigService> configServiceProvider, Provider<SessionStorageService> sessionStorageServiceProvider) {
    this.authenticationAPIProvider = authenticationAPIProvider;
    this.configServiceProvider = configServiceProvider;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
  }

  public static MembersInjector<AuthenticationService> create(Provider<AuthenticationAPI> authenticationAPIProvider, Provider<ConfigService> configServiceProvider, Provider<SessionStorageService> sessionStorageServiceProvider) {
    return new AuthenticationService_MembersInjector(authenticationAPIProvider, configServiceProvider, sessionStorageServiceProvider);
  }

  @Override
  public void injectMembers(AuthenticationService instance) {
    injectAuthenticationAPI(instance, authenticationAPIProvider.get());
    injectConfigService(instance, configServiceProvider.get());
    injectSessionStorageService(instance, sessionStorageServiceProvider.get());
  }

  public static void injectAuthenticationAPI(AuthenticationService instance, AuthenticationAPI authenticationAPI) {
    instance.authenticationAPI = authenticationAPI;
  }

  public static void injectConfigService(AuthenticationService instance, ConfigService configService) {
    instance.configService = configService;
  }

  public static void injectSessionStorageService(AuthenticationService instance, SessionStorageService sessionStorageService) {
    instance.sessionStorageService = sessionStorageService;
  }
}
