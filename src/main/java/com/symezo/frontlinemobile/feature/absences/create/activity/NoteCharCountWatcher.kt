/*
 * Keeps the note counter on the substitute step in line with the note text by passing the text
 * length after each change.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.text.Editable
import android.text.TextWatcher

class NoteCharCountWatcher(val activity: CreateAbsenceSubstituteActivity) : TextWatcher {
    override fun afterTextChanged(editable: Editable?) {
        // A null editable counts as zero characters.
        activity.charCountView.updateCount(editable?.length ?: 0)
    }

    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
    }
}
