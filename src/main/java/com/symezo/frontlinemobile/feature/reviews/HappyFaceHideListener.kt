/*
 * When the happy face's fade-out ends, clears any view animation on it and sets it GONE, so it
 * stops taking layout space.
 */
package com.symezo.frontlinemobile.feature.reviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class HappyFaceHideListener(private val fragment: ReviewDialogFragment) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        fragment.happyFace.clearAnimation()
        fragment.happyFace.visibility = View.GONE
    }
}
