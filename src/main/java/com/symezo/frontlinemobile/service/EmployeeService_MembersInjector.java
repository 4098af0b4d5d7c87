package com.symezo.frontlinemobile.service;

import com.symezo.common.service.DateService;
import com.symezo.frontlinemobile.service.API.EmployeeCenterAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Assigns the injected fields of EmployeeService in declaration order.
 */
public final class EmployeeService_MembersInjector implements MembersInjector<EmployeeService> {
  private final Provider<EmployeeCenterAPI> employeeCenterAPIProvider;

  private final Provider<DateService> dateServiceProvider;

  private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

  private final Provider<SessionManagerService> sessionManagerServiceProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  public EmployeeService_MembersInjector(Provider<EmployeeCenterAPI> employeeCenterAPIProvider, Provider<DateService> dateServiceProvider, Provider<SharedPreferencesService> sharedPreferencesServiceProvider, Provider<SessionManagerService> sessionManagerServiceProvider, Provider<UserProductsService> userProductsServiceProvider) {
    this.employeeCenterAPIProvider = employeeCenterAPIProvider;
    this.dateServiceProvider = dateServiceProvider;
    this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
    this.sessionManagerServiceProvider = sessionManagerServiceProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
  }

  public static MembersInjector<EmployeeService> create(Provider<EmployeeCenterAPI> employeeCenterAPIProvider, Provider<DateService> dateServiceProvider, Provider<SharedPreferencesService> sharedPreferencesServiceProvider, Provider<SessionManagerService> sessionManagerServiceProvider, Provider<UserProductsService> userProductsServiceProvider) {
    return new EmployeeService_MembersInjector(employeeCenterAPIProvider, dateServiceProvider, sharedPreferencesServiceProvider, sessionManagerServiceProvider, userProductsServiceProvider);
  }

  @Override
  public void injectMembers(EmployeeService instance) {
    injectEmployeeCenterAPI(instance, employeeCenterAPIProvider.get());
    injectDateService(instance, dateServiceProvider.get());
    injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
    injectSessionManagerService(instance, sessionManagerServiceProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
  }

  public static void injectEmployeeCenterAPI(EmployeeService instance, EmployeeCenterAPI employeeCenterAPI) {
    instance.employeeCenterAPI = employeeCenterAPI;
  }

  public static void injectDateService(EmployeeService instance, DateService dateService) {
    instance.dateService = dateService;
  }

  public static void injectSharedPreferencesService(EmployeeService instance, SharedPreferencesService sharedPreferencesService) {
    instance.sharedPreferencesService = sharedPreferencesService;
  }

  public static void injectSessionManagerService(EmployeeService instance, SessionManagerService sessionManagerService) {
    instance.sessionManagerService = sessionManagerService;
  }

  public static void injectUserProductsService(EmployeeService instance, UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }
}
