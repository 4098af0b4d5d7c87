/*
 * Fronts JobulatorService for job listings. It fetches available jobs after refreshing the user's
 * products and passes accepted-job queries straight through. It also adds the current user's flid
 * to accept and reject calls. The three services come from the application's component in the
 * constructor.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.common.util.FLDateUtils;
import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing;

import io.reactivex.Single;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.disposables.DisposableContainer;

import java.util.List;

import javax.inject.Inject;

public class JobulatorServiceCoordinator {

  @Inject
  UserProductsService userProductsService;
  @Inject
  JobulatorService jobulatorService;
  @Inject
  ForcedUpdateService forcedUpdateService;

  /**
   * All three fields are injected here, so the application's component must already be built
   * before a coordinator is created.
   */
  public JobulatorServiceCoordinator(FLApplication app) {
    app.mainComponent.inject(this);
  }

  /**
   * The job list is requested only after the refresh emits. If the refresh fails, getJobList is
   * never called and the error reaches the subscriber. getActivity is
   * passed through unchanged, including null.
   */
  public Single<List<JobListing>> getAvailableJobs(Boolean getActivity) {
    // refresh user products if older than 15 minutes
    return userProductsService.refreshUserProducts(FLDateUtils.INSTANCE.getFIFTEEN_MINUTES())
        .flatMap(userProducts -> jobulatorService.getJobList(getActivity));
  }

  /**
   * A straight pass-through with no product refresh, unlike getAvailableJobs.
   */
  public Single<List<JobListing>> getAllAcceptedJobs() {
    return jobulatorService.getAllAcceptedJobs();
  }

  public Single<List<JobListing>> getAcceptedJobsFromTodayForward() {
    return jobulatorService.getAcceptedJobsFromTodayForward();
  }

  /**
   * The flid is read from UserProductsService at call time. This method returns nothing, so
   * results reach the caller only through the two Consumers, with the disposable container passed
   * along.
   */
  public void acceptJob(JobListing jobListing,
                        Consumer<Object> onAcceptJobSuccess,
                        Consumer<Throwable> onAcceptJobError,
                        DisposableContainer disposables) {
    jobulatorService.acceptJob(jobListing, this.userProductsService.getFlid(), onAcceptJobSuccess, onAcceptJobError, disposables);
  }

  /**
   * Follows the same pattern as acceptJob: jobId and rejectionReason pass through unchanged, and
   * the current user's flid is added.
   */
  public void rejectJob(String jobId,
                        String rejectionReason,
                        Consumer<Object> onRejectJobSuccess,
                        Consumer<Throwable> onRejectJobError,
                        DisposableContainer disposables) {
    jobulatorService.rejectJob(jobId, rejectionReason, this.userProductsService.getFlid(), onRejectJobSuccess, onRejectJobError, disposables);
  }
}
