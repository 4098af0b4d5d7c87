/*
 * Turns a released back key into a decline: a declined review once the options are faded,
 * otherwise a declined rating.
 */
package com.symezo.frontlinemobile.feature.reviews

import android.content.DialogInterface
import android.view.KeyEvent

class ReviewKeyListener(private val dialog: ReviewDialogFragment) : DialogInterface.OnKeyListener {
    override fun onKey(dialogInterface: DialogInterface?, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            when (event.action) {
                KeyEvent.ACTION_UP -> {
                    // The key is consumed only when a listener exists. If the listener is null, or
                    // for other keys and actions, the method returns false.
                    dialog.listener?.run {
                        if (dialog.isOptionsFaded) {
                                onWriteReviewDeclined()
                        } else {
                            onRatingDeclined()
                        }

                        return true
                    }
                }
            }

        }

        return false
    }
}
