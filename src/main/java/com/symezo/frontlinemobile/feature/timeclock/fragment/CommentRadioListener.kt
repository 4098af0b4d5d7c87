package com.symezo.frontlinemobile.feature.timeclock.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RadioGroup

/**
 * Listens for radio choices and either shows the custom comment input or hides the soft keyboard.
 */
class CommentRadioListener(val fragment: TimeClockCommentFragment) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group : RadioGroup, selectedRadioButtonId: Int) {
        val radioButton = group.findViewById<View>(group.checkedRadioButtonId)
        // Uses the child position rather than the view ID. When free form is allowed,
        // populateComments always appends the custom entry last.
        val index = group.indexOfChild(radioButton)

        //If there is a free form custom comment and it is in the list, show custom comment, else hide the keyboard.
        if (fragment.freeFormAllowed && index == group.childCount - 1) {
            fragment.customComment.visibility = View.VISIBLE
        } else {
            fragment.activity?.let { activity ->
                if (!activity.isFinishing) {
                    val window = activity.window
                    if (window != null) {
                        val view = window.currentFocus
                        val imm = (activity.applicationContext.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as InputMethodManager?)
                        // The keyboard is hidden only when a view has focus and the input method
                        // is active. Otherwise the custom comment is hidden at once.
                        if (view != null && imm != null && imm.isActive) {
                            imm.hideSoftInputFromWindow(view.windowToken, 0)
                            // Clears and hides the custom comment on the focused view 200 ms
                            // after the hide request.
                            view.postDelayed({
                                fragment.customComment.clearFocus()
                                fragment.customComment.visibility = View.GONE
                            }, 200)
                        } else {
                            fragment.customComment.clearFocus()
                            fragment.customComment.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }
}
