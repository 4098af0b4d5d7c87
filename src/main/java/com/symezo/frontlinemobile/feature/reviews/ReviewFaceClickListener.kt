/*
 * Handles the rating-face and write-review taps of ReviewDialogFragment. Actions 0 and 1 swap in
 * the selected sad or happy face, animate it and report a negative or positive rating, but only
 * while the options are not faded. Any other action reports which kind of review to write, then
 * dismisses the dialog.
 */
package com.symezo.frontlinemobile.feature.reviews

import android.view.View
import androidx.core.content.res.ResourcesCompat
import com.symezo.frontlinemobile.R

// action 0: sad face, 1: happy face, otherwise: write-review button
class ReviewFaceClickListener(
    private val dialog: ReviewDialogFragment,
    private val action: Int
): View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                if (!dialog.isOptionsFaded) {
                    ResourcesCompat.getDrawable(dialog.getResources(), R.drawable.face_sad_selected, dialog.requireContext().theme)?.let {
                        dialog.sadFace.setImageDrawable(it)
                    }
                    dialog.animateScaleUp(view)
                    dialog.listener?.onNegativeRating()
                }
            }
            1 -> {
                if (!dialog.isOptionsFaded) {
                    ResourcesCompat.getDrawable(dialog.getResources(), R.drawable.face_happy_selected, dialog.requireContext().theme)?.let {
                        dialog.happyFace.setImageDrawable(it)
                    }
                    dialog.animateScaleUp(view)
                    dialog.listener?.onPositiveRating()
                }
            }
            else -> {
                // The face that is still visible picks the callback. Happy is checked first, then
                // sad, and if neither is visible the review is neutral.
                if (dialog.happyFace.visibility == View.VISIBLE) {
                    dialog.listener?.onWritePositiveReview()
                } else if (dialog.sadFace.visibility == View.VISIBLE) {
                    dialog.listener?.onWriteNegativeReview()
                } else {
                    dialog.listener?.onWriteNeutralReview()
                }

                dialog.dismiss()
            }
        }
    }
}
