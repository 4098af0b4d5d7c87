/*
 * Handles keyboard actions for several screens with a single listener, and kind decides which
 * screen the owner is cast to. Each branch clears focus on its field and hides the keyboard in the
 * way that screen needs. The return value tells the text view whether the action was consumed.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.content.Context
import android.view.KeyEvent
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import com.symezo.frontlinemobile.feature.feedback.activity.FeedbackActivity
import com.symezo.frontlinemobile.feature.timeclock.fragment.TimeClockCommentFragment

/**
 * Editor action listener shared by several screens; [kind] tells which screen [owner] belongs to.
 */
class EditorActionListener(val owner: Any, val kind: Int) : TextView.OnEditorActionListener {
    override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        return when (kind) {
            // Kind 0 consumes only IME_ACTION_DONE; other actions return false and keep their
            // default handling. A kind that does not match the owner's type throws on the cast.
            0 -> (owner as CreateAbsenceShiftTypeActivity).let { activity: CreateAbsenceShiftTypeActivity ->
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    view.clearFocus()
                    activity.hideKeyboard(null)
                    true
                } else {
                    false
                }
            }

            // Kind 1 looks only at the Enter key code of the event; when event is null, nothing is
            // done and false is returned.
            1 -> (owner as CreateAbsenceSubstituteActivity).let { activity: CreateAbsenceSubstituteActivity ->
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    activity.hideKeyboard(null)
                    activity.noteToSubstituteTextView.clearFocus()
                    true
                } else {
                    false
                }
            }

            // Kind 2 hides the keyboard only on Enter, but returns true for every action, so none
            // of them gets default handling.
            2 -> (owner as FeedbackActivity).let { activity: FeedbackActivity ->
                if (event != null && event.keyCode == KeyEvent.KEYCODE_ENTER) {
                    val kb = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    kb.hideSoftInputFromWindow(activity.feedbackMessage.windowToken, 0)
                    activity.feedbackMessage.clearFocus()
                }
                true
            }

            else -> (owner as TimeClockCommentFragment).let { fragment: TimeClockCommentFragment ->
                if (actionId == EditorInfo.IME_ACTION_GO || actionId == EditorInfo.IME_ACTION_DONE ||
                            event?.keyCode == KeyEvent.KEYCODE_ENTER) {
                    // Any other kind treats the owner as the time clock comment fragment and
                    // accepts GO, DONE or Enter.
                    fragment.customComment.clearFocus()
                    val activity = fragment.activity
                    // The soft input mode is changed only while the fragment has an activity; a
                    // detached fragment still consumes the action.
                    if (activity != null) {
                        activity.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
                    }
                    true
                } else {
                    false
                }
            }
        }
    }
}
