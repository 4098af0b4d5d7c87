/*
 * Sets FeedbackService's feedbackAPI and userProductsService fields from two Providers.
 * injectMembers fetches feedbackAPI first, then userProductsService, with one get() each per call.
 * Static helpers then write the package-visible fields directly.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.service.API.FeedbackAPI;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FeedbackService_MembersInjector implements MembersInjector<FeedbackService> {
  private final Provider<FeedbackAPI> feedbackAPIProvider;

  private final Provider<UserProductsService> userProductsServiceProvider;

  public FeedbackService_MembersInjector(Provider<FeedbackAPI> feedbackAPIProvider,
      Provider<UserProductsService> userProductsServiceProvider) {
    this.feedbackAPIProvider = feedbackAPIProvider;
    this.userProductsServiceProvider = userProductsServiceProvider;
  }

  public static MembersInjector<FeedbackService> create(
      Provider<FeedbackAPI> feedbackAPIProvider,
      Provider<UserProductsService> userProductsServiceProvider) {
    return new FeedbackService_MembersInjector(feedbackAPIProvider, userProductsServiceProvider);
  }

  /**
   * The instance is not checked for null. With a null instance, feedbackAPIProvider has already
   * been asked before the first field write fails.
   */
  @Override
  public void injectMembers(FeedbackService instance) {
    injectFeedbackAPI(instance, feedbackAPIProvider.get());
    injectUserProductsService(instance, userProductsServiceProvider.get());
  }

  public static void injectFeedbackAPI(FeedbackService instance, FeedbackAPI feedbackAPI) {
    instance.feedbackAPI = feedbackAPI;
  }

  public static void injectUserProductsService(FeedbackService instance,
      UserProductsService userProductsService) {
    instance.userProductsService = userProductsService;
  }
}
