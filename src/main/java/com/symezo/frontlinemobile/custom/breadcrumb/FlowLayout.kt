/*
 * Arranges children in rows from the start edge, moving to a new row whenever the next child would
 * cross the end edge, unless single-line mode is on. onMeasure runs that wrap rule with left/right
 * margins to size the group. onLayout repeats it with start/end margins, places each child,
 * mirrors x positions in RTL and tags each child with its row index. Both passes read the same
 * spacing and singleLine state, so a change to one rule must be matched in the other.
 */
package com.symezo.frontlinemobile.custom.breadcrumb

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.google.android.material.R
import kotlin.math.min

class FlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet?)
    : ViewGroup(context, attrs, 0) {

    /**
     * These are fixed gaps in raw pixels, not scaled by density: itemSpacing separates neighbours
     * in a row and lineSpacing separates rows.
     */
    private val itemSpacing = 20
    private val lineSpacing = 20

    /**
     * Rows used by the latest onLayout pass; 0 when there are no children, otherwise at least 1.
     */
    private var rowCount = 0

    private var singleLine = false

    /**
     * This only stores the flag and does not request a new measure or layout, so the change shows
     * on the next pass.
     */
    fun setSingleLine(singleLine: Boolean) {
        this.singleLine = singleLine
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        if (childCount == 0) {
            rowCount = 0
            return
        }
        rowCount = 1
        val spaceWidth: Int = itemSpacing

        val layoutDirection = layoutDirection
        val isRtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        val paddingStart = if (isRtl) paddingRight else paddingLeft
        val paddingEnd = if (isRtl) paddingLeft else paddingRight
        val paddingTop = paddingTop

        // The x values below are computed from the start side; in RTL they are mirrored by
        // subtracting them from this bound.
        val width = r - l - paddingEnd //Layout width minus end padding
        var layoutWidth = paddingStart
        var layoutHeight = paddingTop
        // Bottom edge of the last placed child; the next row starts below it
        var childBottom = paddingTop
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility == GONE) {
                // Gone children are not placed in any row
                child.setTag(R.id.row_index_key, -1)
                continue
            }
            val marginStart: Int
            val marginEnd: Int
            val layoutParams = child.layoutParams
            if (layoutParams is MarginLayoutParams) {
                marginStart = layoutParams.marginStart
                marginEnd = layoutParams.marginEnd
            } else {
                marginStart = 0
                marginEnd = 0
            }
            // Example: width 300, cursor at 250, start margin 0 and a child 60 wide give 310 >
            // 300, so the child opens a new row at paddingStart, lineSpacing below the previous
            // child.
            if (layoutWidth + marginStart + child.measuredWidth > width && !singleLine) { //Newline
                layoutWidth = paddingStart
                layoutHeight = childBottom + lineSpacing
                rowCount++
            }
            // The row index is zero-based, so the first row is 0 while rowCount is 1.
            child.setTag(R.id.row_index_key, rowCount - 1)
            val childLeft = layoutWidth + marginStart
            val childRight = layoutWidth + marginStart + child.measuredWidth
            childBottom = layoutHeight + child.measuredHeight
            if (isRtl) {
                child.layout(
                    width - childRight,
                    layoutHeight,
                    width - childLeft,
                    childBottom
                )
            } else {
                child.layout(
                    childLeft,
                    layoutHeight,
                    childRight,
                    childBottom
                )
            }
            // The cursor moves past this child's end margin and itemSpacing; the next wrap test
            // adds only the next child's start margin and width.
            layoutWidth += marginStart + child.measuredWidth + marginEnd + spaceWidth
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        // Measuring treats an UNSPECIFIED width as unlimited, so no child wraps during this pass.
        val layoutWidth = if (widthMode == MeasureSpec.AT_MOST || widthMode == MeasureSpec.EXACTLY) width else Int.MAX_VALUE
        var wMax = 0
        var hMax = paddingTop
        var childLeft = paddingLeft
        var childTop = paddingTop
        val maxRight = layoutWidth - paddingRight
        val spaceWidth: Int = itemSpacing

        // TODO Handle RTL
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            if (child.visibility != GONE) {
                // measureChild subtracts this layout's padding from the spec but not the child's
                // margins.
                measureChild(child, widthMeasureSpec, heightMeasureSpec)
                val marginLeft: Int
                val marginRight: Int

                val layoutParams = child.layoutParams
                if (layoutParams is MarginLayoutParams) {
                    marginLeft = layoutParams.leftMargin
                    marginRight = layoutParams.rightMargin
                } else {
                    marginLeft = 0
                    marginRight = 0
                }
                if (childLeft + child.measuredWidth + marginLeft > maxRight && !singleLine) { //Newline
                    childLeft = paddingLeft
                    // hMax holds the bottom of the last measured child, so the new row starts
                    // lineSpacing below that child.
                    childTop = hMax + lineSpacing
                }
                val layoutRight = childLeft + child.measuredWidth + marginLeft
                val layoutBottom = childTop + child.measuredHeight
                hMax = layoutBottom
                if (layoutRight > wMax) {
                    wMax = layoutRight
                }
                childLeft += marginLeft + child.measuredWidth + marginRight + spaceWidth
                // Only the last child's right margin is added, and only if that child is not GONE.
                if (i == childCount - 1) {
                    wMax += marginRight
                }
            }
        }
        wMax += paddingRight
        hMax += paddingBottom
        val desiredWidth = wMax
        val desiredHeight = hMax
        // Example: content 500 px wide gives 400 under AT_MOST 400, 400 under EXACTLY 400, and 500
        // under UNSPECIFIED.
        val widthResult: Int =
            when (widthMode) {
                MeasureSpec.EXACTLY -> {
                    width
                }
                MeasureSpec.AT_MOST -> {
                    min(desiredWidth, width)
                }
                else -> {
                    desiredWidth
                }
            }
        val heightResult: Int =
            when (heightMode) {
                MeasureSpec.EXACTLY -> {
                    height
                }
                MeasureSpec.AT_MOST -> {
                    min(desiredHeight, height)
                }
                else -> {
                    desiredHeight
                }
            }
        setMeasuredDimension(widthResult, heightResult)
    }

    companion object
}
