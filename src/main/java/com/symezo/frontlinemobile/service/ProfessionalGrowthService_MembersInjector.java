/*
 * Fills the four injected fields of a ProfessionalGrowthService from one Dagger Provider per
 * dependency. The constructor and create only store the providers. Nothing is resolved until
 * injectMembers runs, which calls each provider's get once, in a fixed order, and hands the value
 * to the matching static inject method that writes the target's field directly.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.service.API.ProfessionalGrowthAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfessionalGrowthService_MembersInjector
    implements MembersInjector<ProfessionalGrowthService> {
  /**
   * Providers are kept rather than values, so building this injector resolves nothing; whether get
   * returns a shared or a new object depends on the binding, not on this class.
   */
  private final Provider<UserProductsService> userProductsServiceProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<ProfessionalGrowthAPI> professionalGrowthAPIProvider;

  private final Provider<AddressService> addressServiceProvider;

  public ProfessionalGrowthService_MembersInjector(
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<ProfessionalGrowthAPI> professionalGrowthAPIProvider,
      Provider<AddressService> addressServiceProvider) {
    this.userProductsServiceProvider = userProductsServiceProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.professionalGrowthAPIProvider = professionalGrowthAPIProvider;
    this.addressServiceProvider = addressServiceProvider;
  }

  public static MembersInjector<ProfessionalGrowthService> create(
      Provider<UserProductsService> userProductsServiceProvider,
      Provider<DateService> dateServiceProvider,
      Provider<ProfessionalGrowthAPI> professionalGrowthAPIProvider,
      Provider<AddressService> addressServiceProvider) {
    // Same as calling the constructor, with the result typed as the MembersInjector interface.
    return new ProfessionalGrowthService_MembersInjector(
        userProductsServiceProvider,
        dateServiceProvider,
        professionalGrowthAPIProvider,
        addressServiceProvider);
  }

  @Override
  public void injectMembers(ProfessionalGrowthService instance) {
    // Each get runs here, at injection time, so a provider that throws leaves the fields after it
    // in this order untouched.
    injectUserProductsService(instance, userProductsServiceProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectProfessionalGrowthAPI(instance, professionalGrowthAPIProvider.get());
    injectAddressService(instance, addressServiceProvider.get());
  }

  public static void injectUserProductsService(
      ProfessionalGrowthService instance, UserProductsService userProductsService) {
    // A direct field write, so the target field must be visible from this package; a null argument
    // is stored without a check.
    instance.userProductsService = userProductsService;
  }

  public static void injectDateService(
      ProfessionalGrowthService instance, DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectProfessionalGrowthAPI(
      ProfessionalGrowthService instance,
      ProfessionalGrowthAPI professionalGrowthAPI) {
    instance.professionalGrowthAPI = professionalGrowthAPI;
  }

  public static void injectAddressService(
      ProfessionalGrowthService instance, AddressService addressService) {
    instance.addressService = addressService;
  }
}
