/*
 * Fetches employees matching the search string and rebuilds the activity's directory list with one
 * highlighted result view per employee. The query runs on the io scheduler and the view updates
 * run on the main thread. Disposing the Single disposes that query. The Single emits true once the
 * list is refreshed, even when it is empty, and false if the lookup fails. Only a non-empty result
 * sets searchReturnsResults.
 */
package com.symezo.frontlinemobile.search

import android.view.View
import com.symezo.frontlinemobile.custom.Utils
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

internal class DirectorySearchOnSubscribe(private val activity: GlobalSearchActivity,
                                          private val searchString: String)
    : SingleOnSubscribe<Boolean> {

    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        emitter.setDisposable(activity.employeeService.getEmployees(searchString)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer {
                    // Cleared first so that rows from an earlier search never remain beside the
                    // new ones.
                    activity.directorySearchItems.removeAllViews()
                    if (it.isNotEmpty()) {
                        activity.searchReturnsResults = true
                        activity.searchInfoContainer.visibility = View.GONE
                        activity.directoryResultsHeader.visibility = View.VISIBLE
                        it.forEach { employee ->
                            val name = Utils.getFullName(employee)
                            val view = DirectorySearchResult(activity, name, employee)
                            view.applyMatchingStringFormatting(searchString)
                            activity.directorySearchItems.addView(view)
                        }
                    } else {
                        // searchReturnsResults is left alone here, so the caller decides whether
                        // to show the no-results view.
                        activity.directoryResultsHeader.visibility = View.GONE
                    }
                    emitter.onSuccess(true)
                }, Consumer {
                    emitter.onSuccess(false)
                }))
    }
}
