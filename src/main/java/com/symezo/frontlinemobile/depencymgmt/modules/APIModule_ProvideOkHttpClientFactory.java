/*
 * Dagger factory that builds the OkHttpClient. It holds the module plus a Provider for each of the
 * four dependencies, resolves all four only when get is called, and passes them to the module's
 * provideOkHttpClient. The static create and provideOkHttpClient methods offer the same steps,
 * taking unresolved or already resolved arguments respectively, and a null client from the module
 * is rejected.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.feature.impersonation.IImpersonation;
import com.symezo.frontlinemobile.service.CrashReportingService;
import com.symezo.frontlinemobile.service.HeaderIntermediary;
import com.symezo.frontlinemobile.service.SessionStorageService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

@SuppressWarnings("unchecked")
public final class APIModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final APIModule module;

  /**
   * These are Providers rather than instances, so nothing is resolved at construction, and each
   * get asks every provider again.
   */
  private final Provider<SessionStorageService> sessionStorageServiceProvider;

  private final Provider<HeaderIntermediary> headerIntermediaryProvider;

  private final Provider<IImpersonation> impersonationProvider;

  private final Provider<CrashReportingService> crashReportingServiceProvider;

  public APIModule_ProvideOkHttpClientFactory(
      APIModule module,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<HeaderIntermediary> headerIntermediaryProvider,
      Provider<IImpersonation> impersonationProvider,
      Provider<CrashReportingService> crashReportingServiceProvider) {
    this.module = module;
    this.sessionStorageServiceProvider = sessionStorageServiceProvider;
    this.headerIntermediaryProvider = headerIntermediaryProvider;
    this.impersonationProvider = impersonationProvider;
    this.crashReportingServiceProvider = crashReportingServiceProvider;
  }

  @Override
  public OkHttpClient get() {
    // Nothing is cached here: each get calls provideOkHttpClient again and so builds a new client
    // with new interceptors.
    return provideOkHttpClient(
        module,
        sessionStorageServiceProvider.get(),
        headerIntermediaryProvider.get(),
        impersonationProvider.get(),
        crashReportingServiceProvider.get());
  }

  /**
   * Only wraps the arguments; no provider is called until get.
   */
  public static APIModule_ProvideOkHttpClientFactory create(
      APIModule module,
      Provider<SessionStorageService> sessionStorageServiceProvider,
      Provider<HeaderIntermediary> headerIntermediaryProvider,
      Provider<IImpersonation> impersonationProvider,
      Provider<CrashReportingService> crashReportingServiceProvider) {
    return new APIModule_ProvideOkHttpClientFactory(
        module,
        sessionStorageServiceProvider,
        headerIntermediaryProvider,
        impersonationProvider,
        crashReportingServiceProvider);
  }

  /**
   * The argument order follows the module method: session storage, header intermediary,
   * impersonation, then crash reporting.
   */
  public static OkHttpClient provideOkHttpClient(
      APIModule instance,
      SessionStorageService sessionStorage,
      HeaderIntermediary headerIntermediary,
      IImpersonation impersonation,
      CrashReportingService crashReportingService) {
    return Preconditions.checkNotNullFromProvides(
        instance.provideOkHttpClient(
            sessionStorage, headerIntermediary, impersonation, crashReportingService));
  }
}
