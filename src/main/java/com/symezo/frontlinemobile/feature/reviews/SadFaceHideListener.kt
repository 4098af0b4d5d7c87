/*
 * After the sad face's fade-out ends, clears any view animation on it and sets it GONE so it
 * leaves the layout.
 */
package com.symezo.frontlinemobile.feature.reviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class SadFaceHideListener(private val fragment: ReviewDialogFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.sadFace.clearAnimation()
        fragment.sadFace.visibility = View.GONE
    }
}
