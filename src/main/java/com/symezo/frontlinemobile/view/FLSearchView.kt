/*
 * A horizontal search bar that inflates an edit field and a cancel button into itself. It forwards
 * every change of the field's text to an optional SearchView.OnQueryTextListener. The query, the
 * hint and the cancel button's click handler pass straight through to the inflated views.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.content.res.Resources
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import com.symezo.frontlinemobile.R
import kotlin.math.roundToInt

class FLSearchView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    private lateinit var editText: EditText
    private lateinit var cancelButton: View
    var queryTextListener: SearchView.OnQueryTextListener? = null

    init {
        orientation = HORIZONTAL
        val padding = 12f * Resources.getSystem().displayMetrics.density
        val roundedPadding = padding.roundToInt()
        setPadding(roundedPadding, roundedPadding, roundedPadding, roundedPadding)
        inflate(context, R.layout.view_search, this)
        editText = findViewById(R.id.search_view_edit_text)
        editText.addTextChangedListener(SearchTextWatcher(this))
        cancelButton = findViewById(R.id.search_view_cancel_button)
    }

    /**
     * The setter hands the listener to the button; the getter always returns null.
     */
    var cancelButtonListener: View.OnClickListener?
        get() = null
        set(listener) {
            cancelButton.setOnClickListener(listener)
        }

    fun getQuery(): String = editText.text.toString()


    fun setQuery(value: String) {
        // Setting the text also fires the text watcher, so a listener present at that moment
        // receives the new query.
        editText.setText(value)
    }


    var hint: CharSequence
        get() = editText.hint
        set(value) {
            editText.hint = value
        }

    private class SearchTextWatcher(val fLSearchView: FLSearchView) : TextWatcher {
        override fun afterTextChanged(s: Editable?) {
            // The listener is read at each change, so it may be set or cleared at any time; with
            // none set, edits are ignored.
            if (fLSearchView.queryTextListener == null) {
                return
            }
            val newText = s.toString()
            fLSearchView.queryTextListener!!.onQueryTextChange(newText)
            // Every edit is also reported as a submit with the same text, so typing "ab" calls
            // change then submit for "a", and again for "ab".
            fLSearchView.queryTextListener!!.onQueryTextSubmit(newText)
        }

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    }
}
