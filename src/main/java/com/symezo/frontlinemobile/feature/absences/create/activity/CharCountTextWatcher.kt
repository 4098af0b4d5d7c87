/*
 * Relays each text change to the review activity: it refreshes the submit state, then shows the
 * text length, zero for null, in the character counter.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.text.Editable
import android.text.TextWatcher

class CharCountTextWatcher(
        private val activity: CreateAbsenceReviewActivity
) : TextWatcher {

    override fun afterTextChanged(editable: Editable?) {
        activity.updateSubmitState()
        activity.charCountView.updateCount(editable?.length ?: 0)
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
    }
}
