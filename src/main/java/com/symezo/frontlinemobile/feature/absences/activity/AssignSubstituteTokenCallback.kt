/*
 * Runs once a token is obtained. It calls the assign-substitute API with the stored absence and
 * substitute ids on an IO thread and handles the outcome on the main thread, where both paths
 * first hide the progress overlay. If the activity's showAssignedDialog flag is set, success shows
 * a confirmation dialog whose OK button posts the sticky assignment event and finishes the
 * activity. Otherwise the same event is posted and the activity is finished immediately. The
 * observer is added to the activity's disposable container, so it is disposed along with the
 * activity's other subscriptions.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.events.SubstituteAssignedToAbsence
import com.symezo.frontlinemobile.model.AssignSubstituteResponse
import com.symezo.frontlinemobile.model.BFFErrorThrowable
import com.symezo.frontlinemobile.model.Substitute
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.functions.Consumer
import auth.TokenCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

// Assigns the substitute once a token is available; on success it either shows
// a confirmation dialog or posts the assignment right away and closes the search.
class AssignSubstituteTokenCallback(
    val activity: CreateAbsenceSubstituteSearchActivity,
    val substituteId: String,
    val absenceId: String,
    val substitute: Substitute,
) : TokenCallback {

    override fun onTokenReceived(response: TokenResponseVO) {
        // The response body is ignored; only the fact that the call succeeded matters.
        val onAssignSubstituteCompleted = Consumer<AssignSubstituteResponse> { _ ->
            val binding = activity.binding
            binding.progressOverlay.visibility = View.GONE
            if (activity.showAssignedDialog) {
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.absence_saved_substitute_assigned_title)
                builder.setMessage(R.string.absence_saved_substitute_assigned_message)
                builder.setPositiveButton(
                    R.string.ok,
                    SubstituteDialogClickListener(activity, substitute, 0),
                )
                builder.create().show()
            } else {
                val eventBus = activity.eventBus
                // The activity must hold an absence request by the time the call succeeds; a null
                // here throws inside the success callback.
                val absenceRequest = activity.absenceRequest!!
                eventBus.postSticky(SubstituteAssignedToAbsence(substitute, absenceRequest))
                activity.finish()
            }
        }
        val onAssignSubstituteFailed = Consumer<Throwable> { throwable ->
            val binding = activity.binding
            binding.progressOverlay.visibility = View.GONE
            // Failures are cast to BFFErrorThrowable, and its message text is resolved against the
            // activity's resources.
            val bffErrorThrowable = throwable as BFFErrorThrowable
            val resources = activity.resources
            val bffErrorStringRes = bffErrorThrowable.getBFFErrorString(resources)
            com.symezo.common.view.AppToast.ToastHelper.showTextToast(
                activity,
                bffErrorStringRes,
                1,
            )
        }
        val absenceService = activity.absenceService
        var observable = absenceService.api
            .assignSubstitute(absenceId, substituteId)
        val disposables = activity.disposable
        val scheduledObservable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val resultLambda = ConsumerSingleObserver(onAssignSubstituteCompleted, onAssignSubstituteFailed)
        scheduledObservable.subscribe(resultLambda)
        // Adding the observer after subscribing still lets the container dispose it later,
        // cancelling the request if it is still pending.
        disposables.add(resultLambda)
    }
}
