/*
 * Sets the impersonation field of a HeaderIntermediary from a Provider of IImpersonation. The
 * Provider is asked once each time injectMembers runs, and the field is written directly, so it
 * must stay visible to this package.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.feature.impersonation.IImpersonation;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HeaderIntermediary_MembersInjector implements MembersInjector<HeaderIntermediary> {
  private final Provider<IImpersonation> impersonationProvider;

  public HeaderIntermediary_MembersInjector(Provider<IImpersonation> impersonationProvider) {
    this.impersonationProvider = impersonationProvider;
  }

  public static MembersInjector<HeaderIntermediary> create(
      Provider<IImpersonation> impersonationProvider) {
    return new HeaderIntermediary_MembersInjector(impersonationProvider);
  }

  /**
   * Replaces any impersonation value already held by the instance.
   */
  @Override
  public void injectMembers(HeaderIntermediary instance) {
    injectImpersonation(instance, impersonationProvider.get());
  }

  public static void injectImpersonation(HeaderIntermediary instance,
      IImpersonation impersonation) {
    instance.impersonation = impersonation;
  }
}
