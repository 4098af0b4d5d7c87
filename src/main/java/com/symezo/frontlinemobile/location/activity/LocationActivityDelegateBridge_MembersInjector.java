/*
 * Dagger members injector that sets three service fields on a LocationPermissionHelper that
 * already exists. create only stores three providers. injectMembers then asks each provider for a
 * value, in a fixed order, and hands it to the matching static setter. The setters are public and
 * static, so one field can be set without building an injector.
 */
package com.symezo.frontlinemobile.location.activity;

import app.location.gps.LocationPermissionHelper;
import com.symezo.frontlinemobile.service.GoogleApiService;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UserProductsService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the three service fields of LocationPermissionHelper from providers. The fields are
 * assigned directly, so they must stay visible to this package and not be private.
 */
public final class LocationActivityDelegateBridge_MembersInjector
    implements MembersInjector<LocationPermissionHelper> {
  /**
   * Stored unresolved; get() is called only during injection.
   */
  private final Provider<GoogleApiService> googleApiServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  public LocationActivityDelegateBridge_MembersInjector(
      Provider<GoogleApiService> googleApiServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider) {
    this.googleApiServiceProvider = googleApiServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
  }

  /**
   * Calls no provider; values are fetched only when injectMembers runs.
   */
  public static MembersInjector<LocationPermissionHelper> create(
      Provider<GoogleApiService> googleApiServiceProvider,
      Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
      Provider<UserProductsService> userProductsServiceProvider) {
    return new LocationActivityDelegateBridge_MembersInjector(
        googleApiServiceProvider, sharedPreferencesServiceProvider, userProductsServiceProvider);
  }

  /**
   * Each call fetches all three values again, so whether instances are shared across injections
   * depends on how each provider is bound.
   */
  @Override
  public void injectMembers(LocationPermissionHelper instance) {
    injectGoogleApiService(instance, googleApiServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
  }

  public static void injectGoogleApiService(
      LocationPermissionHelper instance, GoogleApiService googleApiService) {
    // A plain field write with no null check, so whatever the provider returned, null included, is
    // stored.
    instance.googleApiService = googleApiService;
  }

  public static void injectSharedPreferencesService(
      LocationPermissionHelper instance,
      SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }

  public static void injectUserProductsService(
      LocationPermissionHelper instance, UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }
}
