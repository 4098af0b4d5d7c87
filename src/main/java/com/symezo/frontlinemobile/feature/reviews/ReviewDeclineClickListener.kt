/*
 * Handles the decline-side taps of ReviewDialogFragment, chosen by action. Action 0 shows the
 * selected meh face, scales it up and reports a neutral rating, but only while the options are not
 * faded. Action 1 reports a declined review. Any other code reports a declined rating. Both of
 * those close the dialog.
 */
package com.symezo.frontlinemobile.feature.reviews

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.symezo.frontlinemobile.R

// action 0: meh face, 1: writing a review declined, otherwise: rating declined
class ReviewDeclineClickListener(
    private val dialog: ReviewDialogFragment,
    private val action: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        when(action) {
            0 -> {
                if (!dialog.isOptionsFaded) {
                    ResourcesCompat.getDrawable(dialog.getResources(), R.drawable.face_meh_selected, dialog.requireContext().theme)?.let {
                        dialog.mehFace.setImageDrawable(it)
                    }
                    dialog.animateScaleUp(view)
                    dialog.listener?.onNeutralRating()
                }
            }
            1 -> {
                dialog.listener?.onWriteReviewDeclined()
                dialog.dismiss()
            }
            else -> {
                dialog.listener?.onRatingDeclined()
                dialog.dismiss()
            }
        }
    }

}
