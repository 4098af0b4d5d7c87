/*
 * Runs when the decline button finishes fading out. It swaps the dialog text to positive or
 * negative wording based on the tapped face and rewires the button click handlers. It then
 * animates the layout into its second arrangement: the chosen face sits centered at the top, with
 * the title, message and two buttons stacked below it. The other faces and the decline button are
 * pinned to the parent's bottom-left corner. The transition has to begin before the constraints
 * are applied, so ChangeBounds can animate from the old bounds to the new ones. When that move
 * ends, FadeInTransitionListener brings the text and buttons back in.
 */
package com.symezo.frontlinemobile.feature.reviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.Resources

import androidx.constraintlayout.widget.ConstraintSet
import androidx.transition.ChangeBounds
import androidx.transition.TransitionManager

import com.symezo.frontlinemobile.R

import kotlin.math.roundToInt

/**
 * selectedFaceId is the view id of the tapped face. It picks the wording and decides which face
 * moves to the top.
 */
class LayoutSwapListener(
    private val fragment: ReviewDialogFragment,
    private val selectedFaceId: Int
) : AnimatorListenerAdapter() {
    /**
     * Attached by FadeOutAfterScaleListener to the decline button's 250 ms fade, so it fires once
     * that fade completes.
     */
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)

        // clearAnimation only stops a legacy View Animation; the property fade that triggered this
        // callback has already finished.
        fragment.declineButton.clearAnimation()

        // Only the happy face gets the positive title and message; the sad and meh faces both fall
        // through to the negative wording.
        fragment.reviewDialogTitle.setText(
                if (selectedFaceId == R.id.review_dialog_happy_face) R.string.review_dialog_title_positive
                else R.string.review_dialog_title_negative
        )
        fragment.reviewDialogMessage.setText(
                if (selectedFaceId == R.id.review_dialog_happy_face) R.string.review_dialog_message_positive
                else R.string.review_dialog_message_negative
        )

        // The fading decline button loses its handler. The not-now and write-review handlers are
        // attached in code only here, after a face was chosen.
        fragment.declineButton.setOnClickListener(null)
        fragment.notNowButton.setOnClickListener(fragment.notNowClickListener)
        fragment.writeReviewButton.setOnClickListener(fragment.writeReviewClickListener)

        // Set the space above the faces to 12dp.
        val params = fragment.spaceAboveFaces.layoutParams.apply {
            // Converts 12dp to pixels with the system display density, for example 2.625 × 12 =
            // 31.5, which roundToInt makes 32 px.
            height = (12 * Resources.getSystem().displayMetrics.density).roundToInt()
        }
        fragment.spaceAboveFaces.layoutParams = params

        // Now the "animating" section of the code.
        // First we set up the transition animation.
        val transition = ChangeBounds().apply {
            // Takes 500 ms for the bounds move; the 250 ms fade-in that follows makes the visible
            // swap about 750 ms long.
            duration = 500L
            addListener(FadeInTransitionListener(fragment))
        }
        // This must come before applyTo: it records the current bounds of mainLayout's children
        // and animates to the layout produced next. Calling it afterwards would make the views
        // jump.
        TransitionManager.beginDelayedTransition(fragment.mainLayout, transition)

        // Now we swap the constraints using a cloned layout.
        val constraintSet = ConstraintSet().also { it.clone(fragment.mainLayout) }

        ///////////////////////
        // This big block of text clears the existing constraints
        // between the main views in the layout.
        constraintSet.clear(R.id.review_dialog_title, ConstraintSet.TOP)
        // connect only overwrites the sides it names. Sides cleared here and not reconnected
        // below, such as an unselected face's TOP and RIGHT, are left free instead of pulling
        // toward their old anchors.
        constraintSet.clear(R.id.review_dialog_message, ConstraintSet.RIGHT)
        constraintSet.clear(R.id.review_dialog_message, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.review_dialog_space_above_faces, ConstraintSet.TOP)
        constraintSet.clear(R.id.review_dialog_space_above_faces, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.review_dialog_sad_face, ConstraintSet.TOP)
        constraintSet.clear(R.id.review_dialog_sad_face, ConstraintSet.LEFT)
        constraintSet.clear(R.id.review_dialog_sad_face, ConstraintSet.RIGHT)
        constraintSet.clear(R.id.review_dialog_meh_face, ConstraintSet.TOP)
        constraintSet.clear(R.id.review_dialog_meh_face, ConstraintSet.LEFT)
        constraintSet.clear(R.id.review_dialog_meh_face, ConstraintSet.RIGHT)
        constraintSet.clear(R.id.review_dialog_happy_face, ConstraintSet.TOP)
        constraintSet.clear(R.id.review_dialog_happy_face, ConstraintSet.LEFT)
        constraintSet.clear(R.id.review_dialog_happy_face, ConstraintSet.RIGHT)
        constraintSet.clear(R.id.review_dialog_space_below_faces, ConstraintSet.TOP)
        constraintSet.clear(R.id.review_dialog_decline_button, ConstraintSet.TOP)
        constraintSet.clear(R.id.review_dialog_decline_button, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.review_dialog_decline_button, ConstraintSet.LEFT)
        constraintSet.clear(R.id.review_dialog_decline_button, ConstraintSet.RIGHT)
        constraintSet.clear(R.id.review_dialog_not_now_button, ConstraintSet.RIGHT)
        constraintSet.clear(R.id.review_dialog_not_now_button, ConstraintSet.BOTTOM)
        constraintSet.clear(R.id.review_dialog_write_button, ConstraintSet.RIGHT)
        constraintSet.clear(R.id.review_dialog_write_button, ConstraintSet.BOTTOM)
        ////////////////////////

        // The face selected should move up and be centered horizontally.
        constraintSet.connect(selectedFaceId, ConstraintSet.TOP, ConstraintSet.PARENT_ID,
                ConstraintSet.TOP)
        // Connecting both LEFT and RIGHT to the parent centers the chosen face horizontally.
        constraintSet.connect(selectedFaceId, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT)
        constraintSet.connect(selectedFaceId, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT)
        // Each face that was not tapped is pinned to the parent's bottom and left edges, outside
        // the vertical chain. For example, tapping the meh face runs only the sad and happy
        // blocks.
        if (R.id.review_dialog_sad_face != selectedFaceId) {
            constraintSet.connect(R.id.review_dialog_sad_face, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.review_dialog_sad_face, ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        }
        if (R.id.review_dialog_meh_face != selectedFaceId) {
            constraintSet.connect(R.id.review_dialog_meh_face, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.review_dialog_meh_face, ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        }
        if (R.id.review_dialog_happy_face != selectedFaceId) {
            constraintSet.connect(R.id.review_dialog_happy_face, ConstraintSet.BOTTOM,
                    ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
            constraintSet.connect(R.id.review_dialog_happy_face, ConstraintSet.LEFT,
                    ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        }
        // The faded decline button is parked in the same bottom-left corner as the unselected
        // faces.
        constraintSet.connect(R.id.review_dialog_decline_button, ConstraintSet.BOTTOM,
                ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.review_dialog_decline_button, ConstraintSet.LEFT,
                ConstraintSet.PARENT_ID, ConstraintSet.LEFT)
        // Builds the vertical stack: the selected face's bottom, then the 12dp space above faces,
        // the title, the message, the space below faces, and finally the buttons.
        constraintSet.connect(R.id.review_dialog_space_above_faces, ConstraintSet.TOP, selectedFaceId,
                ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.review_dialog_space_above_faces, ConstraintSet.BOTTOM, R.id.review_dialog_title,
                ConstraintSet.TOP)
        constraintSet.connect(R.id.review_dialog_title, ConstraintSet.TOP, R.id.review_dialog_space_above_faces,
                ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.review_dialog_message, ConstraintSet.TOP, R.id.review_dialog_title,
                ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.review_dialog_message, ConstraintSet.LEFT, ConstraintSet.PARENT_ID,
                ConstraintSet.LEFT)
        constraintSet.connect(R.id.review_dialog_message, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT)
        constraintSet.connect(R.id.review_dialog_space_below_faces, ConstraintSet.TOP, R.id.review_dialog_message,
                ConstraintSet.BOTTOM)
        // Two vertical guidelines split the width into thirds. Not-now sits between them, and
        // write-review sits between the second guideline and the parent's right edge.
        constraintSet.create(R.id.one_third, ConstraintSet.VERTICAL_GUIDELINE)
        constraintSet.create(R.id.two_thirds, ConstraintSet.VERTICAL_GUIDELINE)
        // These floats are the nearest to 1/3 and 2/3. On a 300dp-wide layout they fall at about
        // 100dp and 200dp.
        constraintSet.setGuidelinePercent(R.id.one_third, 0.33333334f)
        constraintSet.setGuidelinePercent(R.id.two_thirds, 0.6666667f)
        // Both buttons hang from the space below faces and are tied to the parent's bottom, which
        // closes the vertical chain.
        constraintSet.connect(R.id.review_dialog_not_now_button, ConstraintSet.TOP,
                R.id.review_dialog_space_below_faces, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.review_dialog_not_now_button, ConstraintSet.LEFT, R.id.one_third,
                ConstraintSet.RIGHT)
        constraintSet.connect(R.id.review_dialog_not_now_button, ConstraintSet.RIGHT, R.id.two_thirds,
                ConstraintSet.LEFT)
        constraintSet.connect(R.id.review_dialog_not_now_button, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.review_dialog_write_button, ConstraintSet.TOP,
                R.id.review_dialog_space_below_faces, ConstraintSet.BOTTOM)
        constraintSet.connect(R.id.review_dialog_write_button, ConstraintSet.LEFT, R.id.two_thirds,
                ConstraintSet.RIGHT)
        constraintSet.connect(R.id.review_dialog_write_button, ConstraintSet.RIGHT, ConstraintSet.PARENT_ID,
                ConstraintSet.RIGHT)
        constraintSet.connect(R.id.review_dialog_write_button, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID,
                ConstraintSet.BOTTOM)

        // Now, finally we apply the new constraints.
        constraintSet.applyTo(fragment.mainLayout)
    }
}
