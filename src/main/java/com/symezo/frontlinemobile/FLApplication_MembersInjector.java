package com.symezo.frontlinemobile;

import com.symezo.frontlinemobile.feature.premium.data.SubscriptionFactory;
import com.symezo.frontlinemobile.helper.ConfigCatManager;
import com.symezo.frontlinemobile.service.SharedPreferencesService;
import com.symezo.frontlinemobile.service.UserProductsService;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the four field-injected members of FLApplication.
 */
public final class FLApplication_MembersInjector implements MembersInjector<FLApplication> {
    private final Provider<UserProductsService> userProductsServiceProvider;

    private final Provider<SharedPreferencesService> sharedPreferencesServiceProvider;

    private final Provider<ConfigCatManager> configCatManagerProvider;

    private final Provider<SubscriptionFactory> subscriptionFactoryProvider;

    public FLApplication_MembersInjector(Provider<UserProductsService> userProductsServiceProvider,
        Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
        Provider<ConfigCatManager> configCatManagerProvider,
        Provider<SubscriptionFactory> subscriptionFactoryProvider) {
        this.userProductsServiceProvider = userProductsServiceProvider;
        this.sharedPreferencesServiceProvider = sharedPreferencesServiceProvider;
        this.configCatManagerProvider = configCatManagerProvider;
        this.subscriptionFactoryProvider = subscriptionFactoryProvider;
    }

    public static MembersInjector<FLApplication> create(
        Provider<UserProductsService> userProductsServiceProvider,
        Provider<SharedPreferencesService> sharedPreferencesServiceProvider,
        Provider<ConfigCatManager> configCatManagerProvider,
        Provider<SubscriptionFactory> subscriptionFactoryProvider) {
        return new FLApplication_MembersInjector(userProductsServiceProvider, sharedPreferencesServiceProvider, configCatManagerProvider, subscriptionFactoryProvider);
    }

    @Override
    public void injectMembers(FLApplication instance) {
        injectUserProductsService(instance, userProductsServiceProvider.get());
        injectSharedPreferencesService(instance, sharedPreferencesServiceProvider.get());
        injectConfigCatManager(instance, configCatManagerProvider.get());
        injectSubscriptionFactory(instance, subscriptionFactoryProvider.get());
    }

    public static void injectUserProductsService(FLApplication instance,
        UserProductsService userProductsService) {
        instance.userProductsService = userProductsService;
    }

    public static void injectSharedPreferencesService(FLApplication instance,
        SharedPreferencesService sharedPreferencesService) {
        instance.sharedPreferencesService = sharedPreferencesService;
    }

    public static void injectConfigCatManager(FLApplication instance,
        ConfigCatManager configCatManager) {
        instance.configCatManager = configCatManager;
    }

    public static void injectSubscriptionFactory(FLApplication instance,
        SubscriptionFactory subscriptionFactory) {
        instance.subscriptionFactory = subscriptionFactory;
    }
}
