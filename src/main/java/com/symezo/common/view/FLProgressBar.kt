/*
 * A spinning arc indicator: a fixed 10-degree stroked arc is drawn at a start angle that a linear
 * one-second animator sweeps from 0 to 360. readAttributes sets the thickness, the tint (the
 * theme's gray5 by default) and the size. onMeasure reports that size plus padding, whatever the
 * parent's constraints. Animation starts on attach and when the view or its parent becomes
 * visible, and stops on detach or when hidden. ProgressAnimatorListener restarts each finished
 * sweep while the bar and its parent stay visible.
 */
package com.symezo.common.view

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.annotation.ColorInt
import com.symezo.common.R

@Suppress("unused")
class FLProgressBar : View {

    private var paint: Paint? = null
    private var bounds: RectF? = null
    private var size: Int = 0
    private var startAngle: Float = 0f
    private var sweepAngle: Float = 0f
    private var animatorSet: AnimatorSet? = null

    constructor(context: Context?, attrs: AttributeSet?): super(context, attrs) {
        readAttributes(attrs)
    }

    /**
     * Without attributes readAttributes never runs, so paint and bounds stay null and onDraw draws
     * nothing.
     */
    constructor(context: Context?) : super(context)

    fun readAttributes(attrs: AttributeSet?) {
        val array = context.obtainStyledAttributes(attrs, R.styleable.FLProgressBar, 0, 0)
        val thickness = array.getDimensionPixelSize(R.styleable.FLProgressBar_progress_thickness, resources.getDimensionPixelSize(R.dimen.default_progressBar_thickness))

        val defaultIndeterminateTint = TypedValue()
        context.theme.resolveAttribute(R.attr.gray5, defaultIndeterminateTint, true)
        val indeterminateTint = array.getColor(
            R.styleable.FLProgressBar_indeterminateTint,
            defaultIndeterminateTint.data
        )

        size = array.getDimensionPixelSize(R.styleable.FLProgressBar_size, resources.getDimensionPixelSize(R.dimen.default_progressBar_size))
        array.recycle()

        paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = indeterminateTint
        }
        paint?.style = Paint.Style.STROKE
        paint?.strokeWidth = thickness.toFloat()
        paint?.strokeCap = Paint.Cap.BUTT

        // Keeps the arc 10 px inside the size square, e.g. size 100 gives a box from 10 to 90 on
        // both axes.
        bounds = RectF(DEFAULT_OFFSET, DEFAULT_OFFSET, size - DEFAULT_OFFSET, size - DEFAULT_OFFSET)
        sweepAngle = 10f

        // No view state is saved or restored for this bar.
        isSaveEnabled = false
    }

    fun setIndeterminate(indeterminate: Boolean) {
        // No-op.
    }

    fun setIndeterminateTint(@ColorInt indeterminateTint: Int) {
        paint?.color = indeterminateTint
        requestLayout()
    }

    /**
     * If a run is active, it is cancelled and the method calls itself once; the cancelled set no
     * longer reports running, so that call builds a fresh set.
     */
    private fun startAnimation() {
        try {
            if (animatorSet == null || !animatorSet!!.isRunning) {
                sweepAngle = 10f
                animatorSet = AnimatorSet()
                val duration: Long = 1000
                val valueAnimator = ValueAnimator.ofFloat(0f, 360f)
                valueAnimator.duration = duration
                valueAnimator.interpolator = LinearInterpolator()
                // Each frame stores the new angle and invalidates, so onDraw redraws the arc from
                // there.
                valueAnimator.addUpdateListener { startAngle = it.animatedValue as Float; invalidate() }
                valueAnimator.start()
                valueAnimator.addListener(ProgressAnimatorListener(this, valueAnimator))
                animatorSet?.duration = duration
                animatorSet?.play(valueAnimator)
                animatorSet?.start()
            } else {
                animatorSet?.cancel()
                startAnimation()
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    /**
     * Dropping the set lets the next startAnimation build a new one.
     */
    private fun stopAnimation() {
        try {
            if (animatorSet != null) {
                animatorSet?.cancel()
                animatorSet?.removeAllListeners()
                animatorSet = null
            }
        } catch (e: Exception) { e.printStackTrace() }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimation()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimation()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val b = bounds
        val p = paint
        if (b != null && p != null) {
            canvas.drawArc(b, startAngle, sweepAngle, false, p)
        }
    }

    /**
     * Ignores the measure specs, e.g. size 48 px with 8 px padding on each side measures 64 x 64.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val padding = paddingLeft + paddingRight
        val verticalPadding = paddingTop + paddingBottom
        val width = padding + size
        val height = verticalPadding + size
        setMeasuredDimension(width, height)
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        // Starts only for a change to this view or its direct parent, when both the reported and
        // the own visibility are VISIBLE; any GONE or INVISIBLE report, from any ancestor, stops
        // it.
        if (visibility == View.VISIBLE && this.visibility == View.VISIBLE && (changedView == this || changedView == parent)) {
            startAnimation()
        } else if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stopAnimation()
        }
    }

    companion object {
        private const val DEFAULT_OFFSET = 10f
    }
}
