/*
 * When the ChangeBounds layout move ends, fades the dialog title, the message, the not-now button
 * and the write-review button up to full opacity, each over 250 ms.
 */
package com.symezo.frontlinemobile.feature.reviews

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class FadeInTransitionListener(private val fragment: ReviewDialogFragment) : TransitionListenerAdapter() {
    override fun onTransitionEnd(transition: Transition) {
        fragment.reviewDialogTitle.animate().alpha(1.0f).setDuration(250L).start()
        fragment.reviewDialogMessage.animate().alpha(1.0f).setDuration(250L).start()
        fragment.notNowButton.animate().alpha(1.0f).setDuration(250L).start()
        fragment.writeReviewButton.animate().alpha(1.0f).setDuration(250L).start()
    }
}
