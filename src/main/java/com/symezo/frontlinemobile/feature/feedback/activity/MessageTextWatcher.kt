/*
 * Keeps messageFilled in step with whether the message field has text, then refreshes the Save
 * item.
 */
package com.symezo.frontlinemobile.feature.feedback.activity

import android.text.Editable
import android.text.TextWatcher

class MessageTextWatcher(private val activity: FeedbackActivity) : TextWatcher {
    override fun afterTextChanged(s: Editable) {
        // Reads the activity's message field rather than s, then tests length > 0.
        val length = (activity.feedbackMessage.text).toString().length
        activity.messageFilled = length > 0
        activity.updateSaveVisibility()
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
}
