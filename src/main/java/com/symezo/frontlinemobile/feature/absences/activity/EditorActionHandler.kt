/*
 * Decides per mode whether an editor action is consumed. In mode 0, Enter or Done hides the soft
 * keyboard and clears focus from the search field, and every action returns true, so no default
 * IME handling runs. In other modes only a key event with the Enter key code is handled, by hiding
 * the keyboard and clearing focus from the note field. All other actions in those modes return
 * false.
 */
package com.symezo.frontlinemobile.feature.absences.activity

import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.absences.create.activity.CreateAbsenceReviewActivity

// Enter/Done handler for the Create-Absence editors: mode 0 is the substitute
// search field, any other mode the review screen's note to the administrator.
class EditorActionHandler(
    val host: BaseActivity,
    val mode: Int,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(
        v: TextView,
        actionId: Int,
        event: KeyEvent?,
    ): Boolean {
        when (mode) {
            0 -> {
                val activity = host as CreateAbsenceSubstituteSearchActivity
                // The event is null for plain IME actions, so the safe call lets actionId alone
                // decide in that case.
                if (event?.keyCode == KeyEvent.KEYCODE_ENTER || actionId == EditorInfo.IME_ACTION_DONE) {
                    activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    activity.findViewById<EditText>(R.id.substituteSearchTextField).clearFocus()
                }
                return true
            }
            else -> {
                val activity = host as CreateAbsenceReviewActivity
                return if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    activity.hideKeyboardThen(null)
                    activity.noteToAdministratorTextView.clearFocus()
                    true
                } else {
                    false
                }
            }
        }
    }
}
