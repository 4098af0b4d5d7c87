/*
 * Shows a 300dp-wide, non-cancelable rating dialog with three faces and a decline button, then
 * turns it into a follow-up prompt after a face is chosen. A ReviewDialogListener is taken from
 * the host activity in onAttach, or else from the parent fragment in onCreateDialog.
 * onCreateDialog inflates the layout and fills the public view fields that the separate listener
 * classes read and change. animateScaleUp starts a chain of animator callbacks: scale up, scale
 * back, fade out the unchosen options, and then LayoutSwapListener rearranges the layout. The view
 * fields must therefore be bound before any animation begins.
 */
package com.symezo.frontlinemobile.feature.reviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment

import com.symezo.frontlinemobile.R

import kotlin.math.roundToInt

class ReviewDialogFragment : DialogFragment() {

    interface ReviewDialogListener {
        fun onPositiveRating()
        fun onNeutralRating()
        fun onNegativeRating()
        fun onWritePositiveReview()
        fun onWriteNeutralReview()
        fun onWriteNegativeReview()
        fun onRatingDeclined()
        fun onWriteReviewDeclined()
    }

    private var theme: Resources.Theme? = null
    /**
     * Stays null if neither the activity nor the parent fragment implements ReviewDialogListener.
     */
    var listener: ReviewDialogListener? = null

    /**
     * These are bound in onCreateDialog. Touching them earlier, for example from an animation
     * listener, throws UninitializedPropertyAccessException.
     */
    lateinit var mainLayout: ConstraintLayout
    lateinit var reviewDialogTitle: TextView
    lateinit var reviewDialogMessage: TextView
    lateinit var notNowButton: TextView
    lateinit var writeReviewButton: TextView
    lateinit var sadFace: ImageView
    lateinit var mehFace: ImageView
    lateinit var happyFace: ImageView
    lateinit var spaceAboveFaces: View
    lateinit var declineButton: View

    /**
     * Set to true as soon as the unchosen options start fading out.
     */
    var isOptionsFaded = false

    /**
     * The listeners are built once with the fragment and kept as fields, so LayoutSwapListener can
     * attach the not-now and write-review ones later. The numeric argument is passed exactly as
     * written.
     */
    val sadFaceClickListener = ReviewFaceClickListener(this, 0)
    val mehFaceClickListener = ReviewDeclineClickListener(this, 0)
    val happyFaceClickListener = ReviewFaceClickListener(this, 1)
    val notNowClickListener = ReviewDeclineClickListener(this, 1)
    val writeReviewClickListener = ReviewFaceClickListener(this, 2)
    val declineClickListener = ReviewDeclineClickListener(this, 2)
    val keyListener = ReviewKeyListener(this)

    override fun onAttach(context: Context) {
        super.onAttach(context)

        theme = context.theme

        // A host activity that implements the interface takes priority; onCreateDialog looks at
        // the parent fragment only if this left listener null.
        if (context is ReviewDialogListener) {
            listener = context
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        if (listener == null) {
            // parentFragment may be null; a null parent or one that doesn't implement the
            // interface leaves listener unchanged.
            parentFragment.let {
                if (it is ReviewDialogListener) {
                    listener = it
                }
            }
        }

        val activity = requireActivity()
        val alertBuilder = AlertDialog.Builder(activity)
        val inflater = activity.layoutInflater
        // Inflated with a null root because the AlertDialog provides the container for the view.
        mainLayout = inflater.inflate(R.layout.dialog_review, null) as ConstraintLayout

        reviewDialogTitle = mainLayout.findViewById(R.id.review_dialog_title)
        reviewDialogMessage = mainLayout.findViewById(R.id.review_dialog_message)
        sadFace = mainLayout.findViewById(R.id.review_dialog_sad_face)
        mehFace = mainLayout.findViewById(R.id.review_dialog_meh_face)
        happyFace = mainLayout.findViewById(R.id.review_dialog_happy_face)
        sadFace.setOnClickListener(sadFaceClickListener)
        mehFace.setOnClickListener(mehFaceClickListener)
        happyFace.setOnClickListener(happyFaceClickListener)
        spaceAboveFaces = mainLayout.findViewById(R.id.review_dialog_space_above_faces)
        declineButton = mainLayout.findViewById(R.id.review_dialog_decline_button)
        declineButton.setOnClickListener(declineClickListener)
        // The not-now and write-review buttons get no click listener here; LayoutSwapListener
        // attaches one after the layout swap.
        notNowButton = mainLayout.findViewById(R.id.review_dialog_not_now_button)
        writeReviewButton = mainLayout.findViewById(R.id.review_dialog_write_button)
        alertBuilder.setView(mainLayout)
        // Back presses and outside touches do not cancel the dialog, so closing goes through the
        // click listeners and keyListener.
        alertBuilder.setCancelable(false)

        val dialog = alertBuilder.create()
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnKeyListener(keyListener)
        return dialog
    }

    override fun onStart() {
        super.onStart()
        // Sized in onStart, once the dialog's window exists; window is null-checked. The width is
        // 300dp in pixels, for example 900 px at density 3.0.
        dialog?.window?.apply {
            setLayout(
                (300 * Resources.getSystem().displayMetrics.density).roundToInt(),
                WindowManager.LayoutParams.WRAP_CONTENT
            )
        }
    }

    /**
     * Grows the tapped view to 120% over 125 ms. ScaleBackListener then returns it to 100% over
     * another 125 ms, and FadeOutAfterScaleListener continues the sequence.
     */
    fun animateScaleUp(view: View) {
        val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.2f)
        val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.2f)
        val scaleUp = AnimatorSet().apply {
            addListener(ScaleBackListener(view, this@ReviewDialogFragment))
            duration = 125L
            playTogether(scaleX, scaleY)
        }
        scaleUp.start()
    }

    /**
     * Second step of the tap sequence; it keeps the tapped view and fragment for the next step.
     */
    class ScaleBackListener(
        private val view: View,
        private val fragment: ReviewDialogFragment
    ) : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)

            view.clearAnimation()

            val scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f)
            val scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f)
            val scaleBack = AnimatorSet().apply {
                addListener(FadeOutAfterScaleListener(view, fragment))
                duration = 125L
                playTogether(scaleX, scaleY)
            }
            scaleBack.start()
        }

        /**
         * Final step of the tap sequence: it fades out everything except the tapped view and hands
         * off to LayoutSwapListener.
         */
        class FadeOutAfterScaleListener(
            private val view: View,
            private val fragment: ReviewDialogFragment
        ) : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)

                view.clearAnimation()

                // Compared against each face id to spare the tapped face. If the view is not a
                // face, all three faces fade.
                val viewId = view.id
                fragment.isOptionsFaded = true

                fragment.reviewDialogTitle.animate().alpha(0.0f).setDuration(250L).start()

                // Each untapped face fades to 0 over 250 ms, and its hide listener then sets it
                // GONE. A ViewPropertyAnimator starts by itself on the next frame even without
                // start().
                if (R.id.review_dialog_sad_face != viewId) {
                    fragment.sadFace.animate()
                            .alpha(0.0f)
                            .setDuration(250L)
                            .setListener(SadFaceHideListener(fragment))
                }
                if (R.id.review_dialog_meh_face != viewId) {
                    fragment.mehFace.animate()
                            .alpha(0.0f)
                            .setDuration(250L)
                            .setListener(MehFaceHideListener(fragment))
                }
                if (R.id.review_dialog_happy_face != viewId) {
                    fragment.happyFace.animate()
                            .alpha(0.0f)
                            .setDuration(250L)
                            .setListener(HappyFaceHideListener(fragment))
                }
                // Runs alongside the face fades with the same 250 ms. Its end alone triggers the
                // layout swap, and viewId tells the swap which face to move to the top.
                fragment.declineButton.animate()
                        .alpha(0.0f)
                        .setDuration(250L)
                        .setListener(LayoutSwapListener(fragment, viewId))
            }
        }
    }
}
