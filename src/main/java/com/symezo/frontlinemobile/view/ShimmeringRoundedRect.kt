/*
 * Builds three stacked full-size ImageViews, each with the same three theme colours as a diagonal
 * gradient rotated one place, then cycles their alpha so one layer fades out while the next fades
 * in. Each step puts a listener only on the fade-in animator, and the next step waits for that
 * fade-in to end. Only the third layer starts opaque, and the cycle begins with fadeThirdToFirst.
 * The third listener posts fadeThirdToFirst again, while the first and second listeners post
 * ShimmeringRectRunnable with indices 0 and 1.
 */
package com.symezo.frontlinemobile.view

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.ViewGroup
import android.view.ViewPropertyAnimator
import android.widget.FrameLayout
import android.widget.ImageView

import com.symezo.frontlinemobile.R

import java8.util.concurrent.ThreadLocalRandom

import kotlin.math.roundToInt

import themes.resolveThemeValue

/**
 * Loading placeholder that endlessly cross-fades three gradient layers.
 */
class ShimmeringRoundedRect : FrameLayout {
    /**
     * Ends the step that faded layer one in, and posts the next step on imageView2's queue instead
     * of starting it inside the callback.
     */
    private val firstListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            imageView1.clearAnimation()
            imageView3.clearAnimation()
            // A listener set on a ViewPropertyAnimator stays on it for later alpha calls, so it is
            // removed here; otherwise the next fade-out of layer one would fire this listener
            // again.
            animator1.setListener(null)
            imageView2.post(ShimmeringRectRunnable(this@ShimmeringRoundedRect, 0))
        }
    }

    private val secondListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            imageView2.clearAnimation()
            imageView1.clearAnimation()
            animator2.setListener(null)
            imageView3.post(ShimmeringRectRunnable(this@ShimmeringRoundedRect, 1))
        }
    }

    private val thirdListener = object : AnimatorListenerAdapter() {
        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            imageView3.clearAnimation()
            imageView2.clearAnimation()
            animator3.setListener(null)
            imageView1.post { fadeThirdToFirst(this@ShimmeringRoundedRect) }
        }
    }

    lateinit var imageView1: ImageView
    lateinit var imageView2: ImageView
    lateinit var imageView3: ImageView
    private lateinit var animator1: ViewPropertyAnimator
    private lateinit var animator2: ViewPropertyAnimator
    private lateinit var animator3: ViewPropertyAnimator

    constructor(context: Context) : super(context) {
        initViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initViews(context)
    }

    private fun initViews(context: Context) {
        // Converts 3 dp using the system density, so a density of 2.0 gives 6 px.
        val cornerRadius = (3 * Resources.getSystem().displayMetrics.density).roundToInt()
        val colors1 = intArrayOf(
            context.theme
                .resolveThemeValue(R.attr.widget_loader_box_color_one, true).data,
            context.theme
                .resolveThemeValue(R.attr.widget_loader_box_color_two, true).data,
            context.theme
                .resolveThemeValue(R.attr.widget_loader_box_color_three, true).data,
        )

        // Each array rotates colors1 by one place: with colors1 = [a, b, c], colors2 is [b, c, a]
        // and colors3 is [c, a, b].
        val colors2 = intArrayOf(
            colors1[1],
            colors1[2],
            colors1[0],
        )

        val colors3 = intArrayOf(
            colors1[2],
            colors1[0],
            colors1[1],
        )

        val drawable1 = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors1).apply {
            this.cornerRadius = cornerRadius.toFloat()
            gradientType = GradientDrawable.RECTANGLE
        }

        val drawable2 = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors2).apply {
            this.cornerRadius = cornerRadius.toFloat()
            gradientType = GradientDrawable.RECTANGLE
        }

        val drawable3 = GradientDrawable(GradientDrawable.Orientation.BL_TR, colors3).apply {
            this.cornerRadius = cornerRadius.toFloat()
            gradientType = GradientDrawable.RECTANGLE
        }

        imageView1 = ImageView(context).apply {
            setImageDrawable(drawable1)
            alpha = 0f
            addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        imageView2 = ImageView(context).apply {
            setImageDrawable(drawable2)
            alpha = 0f
            addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        imageView3 = ImageView(context).apply {
            setImageDrawable(drawable3)
            // Only the third layer starts visible, and because it is added last it sits on top,
            // which matches the first step, fadeThirdToFirst.
            alpha = 1f
            addView(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }

        animator1 = imageView1.animate()
        animator2 = imageView2.animate()
        animator3 = imageView3.animate()

        // Posted to the view's queue so that the first fade starts after construction, not inside
        // it.
        imageView1.post { fadeThirdToFirst(this) }
    }

    /**
     * Gives a new value on every read, from 500 to 999 ms because the upper bound is exclusive, so
     * a step's fade-out and fade-in usually differ, for example 640 ms and 910 ms.
     */
    private val duration: Long
        get() = ThreadLocalRandom.current().nextLong(500, 1000)

    companion object {
        @JvmStatic
        fun fadeFirstToSecond(view: ShimmeringRoundedRect) {
            // Only the fade-out is started explicitly; the fade-in animator starts on its own on
            // the next frame, and its end, not the fade-out's, triggers the next step.
            view.animator1.alpha(0f).setDuration(view.duration).start()
            view.animator2.alpha(1f).setDuration(view.duration).setListener(view.secondListener)
        }

        @JvmStatic
        fun fadeSecondToThird(view: ShimmeringRoundedRect) {
            view.animator2.alpha(0f).setDuration(view.duration).start()
            view.animator3.alpha(1f).setDuration(view.duration).setListener(view.thirdListener)
        }

        @JvmStatic
        fun fadeThirdToFirst(view: ShimmeringRoundedRect) {
            view.animator3.alpha(0f).setDuration(view.duration).start()
            view.animator1.alpha(1f).setDuration(view.duration).setListener(view.firstListener)
        }
    }
}
