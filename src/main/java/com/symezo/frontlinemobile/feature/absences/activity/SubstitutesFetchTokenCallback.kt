/*
 * After a token arrives, requests the substitutes for the activity's absence request on an IO
 * thread and handles the reply on the main thread. On success the fetched items are appended to
 * the list passed in at construction, that list becomes the activity's substitutes, and a new
 * adapter over it is set on the recycler view. On failure only the progress overlay is hidden, so
 * the existing list and adapter stay as they were. The subscription is tracked in the activity's
 * disposable container.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import android.view.View
import com.symezo.frontlinemobile.feature.absences.adapter.SubstituteAdapter
import com.symezo.frontlinemobile.model.Substitute
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.functions.Consumer
import auth.TokenCallback
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver
import io.reactivex.schedulers.Schedulers

// Loads the substitutes for the absence request once a token is available and
// shows them in the list, or the empty view when there are none.
class SubstitutesFetchTokenCallback(
    val activity: CreateAbsenceSubstituteSearchActivity,
    val includeAllSubstitutes: Boolean,
    val substitutes: ArrayList<Substitute>,
) : TokenCallback {

    override fun onTokenReceived(response: TokenResponseVO) {
        val onSubstitutesFetched = Consumer<List<Substitute>> { substituteList ->
            val list = substitutes
            // Items are appended, not replaced, so anything the passed list already held stays
            // ahead of the fetched substitutes.
            list.addAll(substituteList)
            val binding = activity.binding
            binding.progressOverlay.visibility = View.GONE
            // The emptiness check covers the combined list, and this callback only ever shows the
            // empty view, never hides it.
            if (list.isEmpty()) {
                val binding2 = activity.binding
                binding2.emptyView.visibility = View.VISIBLE
            }
            activity.substitutes = list
            val stringFetcher = activity.stringFetcher
            val substituteAdapter =
                SubstituteAdapter(list, activity, stringFetcher)
            activity.substituteAdapter = substituteAdapter
            val recyclerView = activity.binding.recyclerView
            recyclerView.adapter = substituteAdapter
        }
        val onSubstitutesFetchError = Consumer<Throwable> { throwable ->
            val binding = activity.binding
            binding.progressOverlay.visibility = View.GONE
        }
        val absenceService = activity.absenceService
        val absenceId = activity.absenceRequest!!.id.toString()
        var observable = absenceService.api.getSubstitutesForAbsenceRequest(
            absenceId,
            null,
            includeAllSubstitutes,
            999999,
        )
        val disposables = activity.disposable
        val scheduledObservable = observable
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val resultLambda =
            ConsumerSingleObserver(onSubstitutesFetched, onSubstitutesFetchError)
        scheduledObservable.subscribe(resultLambda)
        disposables.add(resultLambda)
    }
}
