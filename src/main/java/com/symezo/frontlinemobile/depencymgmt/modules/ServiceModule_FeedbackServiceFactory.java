/*
 * Hands Dagger a FeedbackService by calling ServiceModule.feedbackService on the stored module.
 */
package com.symezo.frontlinemobile.depencymgmt.modules;

import com.symezo.frontlinemobile.service.FeedbackService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ServiceModule_FeedbackServiceFactory implements Factory<FeedbackService> {
  private final ServiceModule module;

  public ServiceModule_FeedbackServiceFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public FeedbackService get() {
    // Every call goes back to the module, which builds a fresh FeedbackService from the
    // application.
    return feedbackService(module);
  }

  public static ServiceModule_FeedbackServiceFactory create(ServiceModule module) {
    return new ServiceModule_FeedbackServiceFactory(module);
  }

  /**
   * The static form lets callers build the service from a module without creating this factory; a
   * null result fails the precondition check.
   */
  public static FeedbackService feedbackService(ServiceModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.feedbackService());
  }
}
