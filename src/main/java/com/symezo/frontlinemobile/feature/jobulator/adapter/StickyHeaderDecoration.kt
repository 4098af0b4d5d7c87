/*
 * Draws a pinned header over the top of a RecyclerView, using a StickyHeaderAdapter to find,
 * create and bind the header for the first attached child. On each onDrawOver pass the header is
 * created, bound, measured against the parent's width and padding, and laid out at the top. The
 * children are then scanned for the first one that crosses the header's bottom edge. If that child
 * is at a sticky position, the header is drawn shifted up so the next header seems to push it out;
 * otherwise the header is drawn at the top.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.JobHeaderBinding
import kotlin.properties.Delegates

class StickyHeaderDecoration(jobListAdapter: JobListAdapter) : RecyclerView.ItemDecoration() {

    interface StickyHeaderAdapter {
        fun createHeaderView(parent: ViewGroup): JobHeaderBinding

        fun bindHeaderView(binding: ViewBinding, position: Int)

        fun findHeaderPosition(position: Int): Int

        fun isStickyPosition(position: Int): Boolean
    }

    /**
     * The JobListAdapter is used through this interface, so it must implement StickyHeaderAdapter.
     */
    private val headerAdapter: StickyHeaderAdapter = jobListAdapter

    /**
     * Uses a notNull delegate, so reading mStickyHeaderHt before the first onDrawOver assigns it
     * throws IllegalStateException.
     */
    private val headerHeightCache = Delegates.notNull<Int>()

    private var mStickyHeaderHt: Int by headerHeightCache

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val topAttachedView: View = parent.getChildAt(0) ?: return
        val attachedViewPosition: Int = parent.getChildAdapterPosition(topAttachedView)
        // Skips the frame when the top child has no adapter position.
        if (attachedViewPosition == RecyclerView.NO_POSITION) {
            return
        }
        val headerPosition: Int = headerAdapter.findHeaderPosition(attachedViewPosition)
        // createHeaderView and bindHeaderView are called on every draw pass.
        val viewHolder: JobHeaderBinding = headerAdapter.createHeaderView(parent)
        headerAdapter.bindHeaderView(viewHolder, headerPosition)
        val header: View = viewHolder.root
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // The width is fixed to the parent's width, while the UNSPECIFIED height lets the header
        // take whatever height it needs.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
            widthSpec,
            parent.paddingLeft + parent.paddingRight,
            header.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
            heightSpec,
            parent.paddingTop + parent.paddingBottom,
            header.layoutParams.height
        )
        header.measure(childWidthSpec, childHeightSpec)
        mStickyHeaderHt = header.measuredHeight
        // Laid out at 0,0, so header.bottom equals the measured height.
        header.layout(0, 0, header.measuredWidth, header.measuredHeight)

        //the first child that spans the bottom edge of the header
        var pushingChild: View? = null
        val yOffset: Int = header.bottom
        for (i in 0 until parent.childCount) {
            val child: View = parent.getChildAt(i)
            val marginBottom: Int =
                if ((headerPosition != i) && headerAdapter.isStickyPosition(parent.getChildAdapterPosition(child))) {
                    // For a sticky child, the bottom is extended by the header height minus the
                    // child's height; for example, 120 minus 80 adds 40.
                    mStickyHeaderHt - child.height
                } else {
                    0
                }
            val top: Int = if (child.top > 0) child.bottom + marginBottom else child.bottom
            // Picks the first child whose adjusted bottom is below the header's bottom and whose
            // top is at or above it.
            if ((top > yOffset) && (child.top <= yOffset)) {
                pushingChild = child
                break
            }
        }
        if (pushingChild != null && headerAdapter.isStickyPosition(parent.getChildAdapterPosition(pushingChild))) {
            //the next sticky header pushes the current one up
            canvas.save()
            // Example: a header 100 tall and a pushing child with top 60 give a translation of
            // -40, sliding the header partly off the top.
            canvas.translate(0f, (pushingChild.top - header.height).toFloat())
            header.draw(canvas)
            canvas.restore()
        } else {
            canvas.save()
            canvas.translate(0f, 0f)
            header.draw(canvas)
            canvas.restore()
        }
    }
}
