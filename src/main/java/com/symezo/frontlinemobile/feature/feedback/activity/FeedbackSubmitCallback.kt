package com.symezo.frontlinemobile.feature.feedback.activity

import android.widget.Toast
import auth.TokenCallback
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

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
        // On success the thanks screen replaces the form. On failure a toast is shown and, 2000 ms
        // later, the form is usable again.
        val observer = activity.feedbackService
                .sendFeedback(
                    activity.feedbackTitle.text.toString(),
                    activity.feedbackMessage.text.toString(),
                    sessionId,
                    activity.feedbackSpinner.getSelection(),
                    email)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { activity.showFeedbackSent() },
                    { _ ->
                        AppToast.showTextToast(activity, activity.resources.getString(R.string.feedback_error_string), Toast.LENGTH_LONG)
                        activity.progressContainer.postDelayed({
                            activity.progressContainer.visibility = View.GONE
                            activity.updateSaveVisibility()
                        }, 2000L)
                    })
        // Registering with the activity's disposable lets the request be released together with
        // it.
        activity.disposable.add(observer)
    }
}
