/*
 * Restarts the progress bar's angle animator each time it ends, forming a loop. It drops the
 * animator's listeners instead once the bar or its direct parent is not visible, or the bar has no
 * View parent.
 */
package com.symezo.common.view

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View

internal class ProgressAnimatorListener(private val progressBar: FLProgressBar, private val valueAnimator: ValueAnimator): Animator.AnimatorListener {
    override fun onAnimationStart(animator: Animator) {}

    override fun onAnimationEnd(animator: Animator) {
        if (progressBar.visibility != View.VISIBLE || progressBar.parent !is View || (progressBar.parent as View).visibility != View.VISIBLE)
            valueAnimator.removeAllListeners()
        else
            valueAnimator.start()
    }

    override fun onAnimationCancel(animator: Animator) {}

    override fun onAnimationRepeat(animator: Animator) {}

}
