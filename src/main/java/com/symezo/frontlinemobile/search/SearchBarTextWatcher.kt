package com.symezo.frontlinemobile.search

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.util.Locale

@Suppress("EmptyFunctionBlock")
class SearchBarTextWatcher(val activity: GlobalSearchActivity) : TextWatcher {

    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun afterTextChanged(edit: Editable?) {
        // Stop from performing a search on a potentially obsolete result set
        activity.disposable.clear()

        // Trimmed, so surrounding spaces never count toward the two-character minimum.
        val searchString = edit.toString().trim()
        // Old results go on every change, including when the text drops below two characters.
        activity.clearAllSearchResults()

        if (searchString.length < 2) {
            // Search string requires at least two characters.  Return to normal until "enough"
            // characters are input
            activity.setViewsToPreSearchInfo()
        } else {
            // Reset before the searches run; the directory callback sets it back to true on
            // matches.
            activity.searchReturnsResults = false

            activity.searchInfoContainer.visibility = View.GONE

            // Search local application options or navigation items (like Calendar, Inbox, or Settings).
            activity.searchAndPopulateNavigationItems(searchString.lowercase(Locale.getDefault()))

            // Search the absences and build out views
            activity.searchAndPopulateAbsences(searchString.lowercase(Locale.getDefault()))

            val directorySearchSingle =
                    activity.searchAndPopulateDirectory(searchString.lowercase(Locale.ROOT))

            // Kept in the disposable so the next keystroke's clear() drops this pending lookup.
            activity.disposable.add(
                    directorySearchSingle
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    Consumer {
                                        // Runs after the directory lookup finishes; if no search
                                        // set the flag by then, nothing matched.
                                        if (!activity.searchReturnsResults) {
                                            activity.setViewsToNoResults()
                                        }
                                    },
                                    Consumer {
                                        // Switch over to no results view
                                        activity.setViewsToNoResults()
                                    }
                            ))
        }
    }
}
