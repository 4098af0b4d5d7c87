package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import kotlin.properties.Delegates

/**
 * Pins a copy of the header for the topmost visible row over the list, and pushes it up when the
 * next header row reaches it from below.
 */
class JobItemDecorator(private var mListener: StickyHeaderInterface) : RecyclerView.ItemDecoration() {
        // measured height of the sticky header, updated on every layout fix
        private var mStickyHeaderHt by Delegates.notNull<Int>()


    /**
     * All positions here are adapter positions, not child indexes.
     */
    interface StickyHeaderInterface {
        fun getHeaderPositionForItem(itemPosition: Int): Int
        fun getHeaderLayout(headerPosition: Int): Int
        fun bindHeaderData(header: View?, headerPosition: Int)
        fun isHeader(itemPosition: Int): Boolean
    }

    /**
     * Runs after the items are drawn, so the pinned header paints on top of them.
     */
    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        //first lets' get top view in layout ,if null return;
        val topChild = parent.getChildAt(0) ?: return
        // now lets' get top child position, if equals to RecyclerView.NO_POSITION
        // then return ;
        val topChildPosition = parent.getChildAdapterPosition(topChild)

        // The top child may be animating out or not yet bound, so it has no header to look up.
        if (topChildPosition == RecyclerView.NO_POSITION) {
            return
        }

        val headerPos = mListener.getHeaderPositionForItem(topChildPosition)
        // by this step , we have got the positin of header in the RecyclerView
        // now we need to create View from that header postiton
        // as header will also be a row in recyclerView
        var currentHeader = getHeaderViewForItem(headerPos, parent)

        // now that we a got currentheader view , lets' measure it , and draw over the Canvas
        // inorder to do it we must ensure its size

        fixLayoutSize(parent, currentHeader)

         //now we need to draw onto Canvas with a header at its top, lets' find the child
        // underneath it, the child underneth it will take the prev(top header)position
        // only if its a header itself otherwise it will take its normal space

        val childInContact = getChildInContact(parent, currentHeader!!.bottom, headerPos)
        // we need to check here if we got child in contact and its header ,
        // then user must be scrolling up, and its header below the header at top must be pushed up
        // otherwise just draw the header at top  which is previous header

        if(childInContact != null && mListener.isHeader(parent.getChildAdapterPosition(childInContact))){
            // The next header touches the pinned one, so slide the pinned header up so that it
            // stays above it rather than overlapping it.
            moveHeader(c,currentHeader,childInContact)
            return
        }
        //default
        drawHeader(c,currentHeader)
    }

    /**
     * A new view is inflated and bound on every draw. It is never attached to the parent, so it
     * has to be measured and laid out by hand before it can draw.
     */
    private fun getHeaderViewForItem(headerPos: Int, parent: RecyclerView): View {
        val layoutData = mListener.getHeaderLayout(headerPos)
        val header = LayoutInflater.from(parent.context).inflate(layoutData,parent,false)
        mListener.bindHeaderData(header,headerPos)
        return header
    }

    private fun moveHeader(canvas: Canvas, currentHeader: View, nextHeader: View) {
        canvas.save()
        // Example: a 48 px header with the next header's top at 30 gives a translation of -18. The
        // pinned header's bottom then sits at 30 and it slides off as scrolling continues.
        canvas.translate(0f,nextHeader.top - currentHeader.height.toFloat())
        currentHeader.draw(canvas)
        canvas.restore()
    }

    private fun drawHeader(c: Canvas, header: View) {
        c.save()
        c.translate(0f,0f)
        header.draw(c)
        c.restore()
    }

    /**
     * Returns the first child, top to bottom, whose span covers contactPoint, or null.
     */
    private fun getChildInContact(parent: RecyclerView, contactPoint: Int, currentHeaderPos: Int): View? {
        var childInContact: View? = null
        for (i in 0 until parent.childCount){
            var heightTolerance = 0
            val child = parent.getChildAt(i)
            // measure height tolerance with child if child is another header
            if(currentHeaderPos!= parent.getChildAdapterPosition(child)){
                val isChildHeader = mListener.isHeader(parent.getChildAdapterPosition(child))
                if(isChildHeader){
                    // Example: pinned height 60 and a child header of 40 give a tolerance of 20,
                    // which stretches a shorter header's span to the pinned header's height.
                    heightTolerance = mStickyHeaderHt - child.height
                }
            }
            // now we need to get the lower bounds for the child
            // for the current child

            var childBottomPos = 0
            // A child already partly above the top edge gets no tolerance.
            if(child.top > 0){
                childBottomPos = child.bottom + heightTolerance
            }
            else{  // view goes  of bounds from top hence bottom pos ll be min
                childBottomPos = child.bottom
            }
            //check if current headerBottom pos lies in this region of child
            if(childBottomPos > contactPoint){ // bottom of current header is between child
                // if child top is less than the contact point
                if(child.top <= contactPoint){
                    //child is at its best possible position
                    childInContact = child
                    break
                }

            }
        }
        return childInContact
    }

    /**
     * The header is never added to the parent, so without this it would have zero size. Its width
     * is exactly the list width, and its unbounded height lets wrap_content take its natural
     * height.
     */
    private fun fixLayoutSize(parent: ViewGroup, view: View){
        // specs for parent (RecyclerView)
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width,View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height,View.MeasureSpec.UNSPECIFIED)

        // specs for children (headers
        val childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,parent.paddingLeft + parent.paddingRight,view.layoutParams.width)
        val childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,parent.paddingTop + parent.paddingBottom,view.layoutParams.height)

        view.measure(childWidthSpec,childHeightSpec)
        // getChildInContact reads this after this call. Reading it before it is first set throws.
        mStickyHeaderHt =  view.measuredHeight
        // The header is laid out at the origin. Its on-screen position comes only from the canvas
        // translation.
        view.layout(0,0,view.measuredWidth,view.measuredHeight)
    }
}
