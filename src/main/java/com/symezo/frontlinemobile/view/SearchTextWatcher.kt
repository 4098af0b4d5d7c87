/*
 * After each change, forwards the edited field's text to the search view's current query listener;
 * the listener is read on every edit and the call is skipped while it is null.
 */
package com.symezo.frontlinemobile.view

import android.text.Editable
import android.text.TextWatcher

class SearchTextWatcher(private val searchView: FLSearchView) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        val queryTextListener = searchView.queryTextListener
        if (queryTextListener != null && editable != null) {
            queryTextListener.onQueryTextChange(editable.toString())
        }
    }
}
