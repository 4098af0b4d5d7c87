/*
 * Closes the keyboard and clears focus for the title or e-mail field when Enter is pressed,
 * choosing the field by the index given at construction.
 */
package com.symezo.frontlinemobile.feature.feedback.activity

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.InputMethodManager
import android.widget.TextView

/**
 * Hides the keyboard on enter; field index 0 handles the title field, any other index the e-mail field.
 */
class FeedbackEditorActionListener(private val activity: FeedbackActivity, private val fieldIndex: Int) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (fieldIndex) {
            // Reacts only when a key event is present and its key is Enter; an editor action with
            // a null event does nothing here.
            0 -> if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(activity.feedbackTitle.windowToken, 0)
                activity.feedbackTitle.clearFocus()
            }
            else -> if (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
                val inputMethodManager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(activity.feedbackEmail.windowToken, 0)
                activity.feedbackEmail.clearFocus()
            }
        }
        // Every action counts as handled, including ones that were ignored above.
        return true
    }
}
