package com.symezo.frontlinemobile.feature.feedback.activity

import auth.TokenCallback
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.DispatchRunnable
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import app.dispatch3.CallbackDispatcher

/**
 * A [TokenCallback] implementation for submitting feedback and showing an error toast
 * in the [FeedbackActivity] when the submission fails.
 */
class FeedbackSubmitCallback(
    private val activity: FeedbackActivity,
    private val sessionId: String
) : TokenCallback {

    override fun onTokenReceived(token: TokenResponseVO) {
        // The fields are read when the token arrives, not when Save was tapped. An empty address
        // falls back to the account e-mail.
        var email = (activity.feedbackEmail.text).toString()
        if (email.length == 0) {
            email = activity.userProductsService.email
        }
        val disposable = activity.disposable
        val feedbackRequest = activity.feedbackService
                .sendFeedback(
                    token,
                    activity.feedbackTitle.text.toString(),
                    activity.feedbackMessage.text.toString(),
                    sessionId,
                    activity.feedbackSpinner.selection,
                    email)
                .d(Yb.a_2.b)
                .a(Lb.a_2.a())
        // On failure a toast is shown and, 2000 ms later, a DispatchRunnable is posted through the
        // progress container.
        val observer = Rb.c_2(
            { _ ->
                AppToast.showTextToast(activity, activity.resources.getString(R.string.feedback_error_string), 1)
                activity.progressContainer.postDelayed(DispatchRunnable(activity, 3), 2000L)
            },
            CallbackDispatcher(activity, 17)
        )
        feedbackRequest.b(observer)
        // Registering with the activity's disposable lets the request be released together with
        // it.
        disposable.c(observer)
    }
}
