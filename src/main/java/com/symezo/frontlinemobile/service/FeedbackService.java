/*
 * Sends user feedback to FeedbackAPI as a FeedbackRequest. The request adds the current user's
 * flid and selected organization id from UserProductsService to the caller's text. Both sending
 * methods build the request when called and return the API's Completable as is.
 */
package com.symezo.frontlinemobile.service;

import com.symezo.frontlinemobile.FLApplication;
import com.symezo.frontlinemobile.feature.feedback.model.FeedbackRequest;
import com.symezo.frontlinemobile.service.API.FeedbackAPI;

import io.reactivex.Completable;

import javax.inject.Inject;

public class FeedbackService {

    private static final String TAG = "FeedbackService";

    @Inject
    UserProductsService userProductsService;
    @Inject
    FeedbackAPI feedbackAPI;

    /**
     * app.mainComponent.inject(this) fills both injected fields here, so the application's
     * component must already exist when this service is constructed.
     */
    public FeedbackService(FLApplication app) {
        app.mainComponent.inject(this);
    }

    /**
     * flid and organization id are read when this method runs, so the request carries the ids
     * current at call time even if the Completable is subscribed later.
     */
    public Completable sendUserFeedback(String category, String feedback, String feedbackType, String appVersion, String osVersion) {
        String flId = userProductsService.getFlid();
        String orgId = userProductsService.getSelectedOrganizationId();
        FeedbackRequest request = new FeedbackRequest(feedback, feedbackType, category, appVersion, osVersion, flId, orgId,
                "10.21", "release", "Android");
        return feedbackAPI.sendFeedback(request);
    }

    /**
     * Sends the feedback form: its title and message, the sender's name and e-mail, and the chosen
     * category, with the user's flid and organisation and the app's version.
     */
    public Completable sendFeedback(String subject, String body, String name, String category, String email) {
        // This uses the same three fixed trailing values as sendUserFeedback, but the caller's
        // arguments fill the constructor's first five slots in a different order.
        FeedbackRequest request = new FeedbackRequest(subject, body, name, category, email,
                userProductsService.getFlid(), userProductsService.getSelectedOrganizationId(),
                "10.21", "release", "Android");
        return feedbackAPI.sendFeedback(request);
    }

}
