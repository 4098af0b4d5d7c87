package com.symezo.frontlinemobile.feature.jobulator.util

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

/**
 * Swiping a row to the left uncovers the buttons a subclass supplies for it; tapping an uncovered
 * button calls its listener with the row's adapter position.
 */
abstract class SwipeHelper(context: Context, private val recyclerView: RecyclerView) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {

    fun interface UnderlayButtonClickListener {
        fun onClick(pos: Int)
    }

    class UnderlayButton(
        private val text: String,
        private val icon: Drawable?,
        private val color: Int,
        private val textColor: Int,
        private val clickListener: UnderlayButtonClickListener
    ) {
        private var pos = 0
        private var clickRegion: RectF? = null

        fun onClick(x: Float, y: Float): Boolean {
            if (clickRegion?.contains(x, y) == true) {
                clickListener.onClick(pos)
                return true
            }
            return false
        }

        fun draw(canvas: Canvas, rect: RectF, pos: Int) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.color = color
            canvas.drawRect(rect, paint)
            icon?.let {
                val size = minOf(it.intrinsicWidth, it.intrinsicHeight, (rect.height() / 2).toInt()).coerceAtLeast(0)
                val left = (rect.centerX() - size / 2).toInt()
                val top = (rect.centerY() - size).toInt()
                it.setBounds(left, top, left + size, top + size)
                it.draw(canvas)
            }
            paint.color = textColor
            paint.textSize = rect.height() / 6
            paint.textAlign = Paint.Align.CENTER
            canvas.drawText(text, rect.centerX(), rect.centerY() + paint.textSize, paint)
            clickRegion = rect
            this.pos = pos
        }
    }

    private val buttonWidth = (context.resources.displayMetrics.density * 90).toInt()
    private var swipedPos = -1
    private val buttons = mutableListOf<UnderlayButton>()

    @SuppressLint("ClickableViewAccessibility")
    private val touchListener = android.view.View.OnTouchListener { _, event ->
        if (swipedPos < 0 || event.action != MotionEvent.ACTION_UP) return@OnTouchListener false
        for (button in buttons) {
            if (button.onClick(event.x, event.y)) break
        }
        resetSwipedRow()
        false
    }

    init {
        recyclerView.setOnTouchListener(touchListener)
        ItemTouchHelper(this).attachToRecyclerView(recyclerView)
    }

    abstract fun instantiateUnderlayButton(viewHolder: RecyclerView.ViewHolder, underlayButtons: MutableList<UnderlayButton>?)

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean = false

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        val pos = viewHolder.adapterPosition
        if (swipedPos != pos) resetSwipedRow()
        swipedPos = pos
        buttons.clear()
        instantiateUnderlayButton(viewHolder, buttons)
    }

    override fun getSwipeThreshold(viewHolder: RecyclerView.ViewHolder): Float = 0.5f

    override fun onChildDraw(
        c: Canvas, recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder,
        dX: Float, dY: Float, actionState: Int, isCurrentlyActive: Boolean
    ) {
        val pos = viewHolder.adapterPosition
        var translationX = dX
        if (pos >= 0 && actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0) {
            val rowButtons = mutableListOf<UnderlayButton>()
            instantiateUnderlayButton(viewHolder, rowButtons)
            translationX = maxOf(dX, -(rowButtons.size * buttonWidth).toFloat())
            val itemView = viewHolder.itemView
            var right = itemView.right.toFloat()
            for (button in rowButtons.reversed()) {
                val left = right - buttonWidth
                button.draw(c, RectF(left, itemView.top.toFloat(), right, itemView.bottom.toFloat()), pos)
                right = left
            }
            if (pos == swipedPos) {
                buttons.clear()
                buttons.addAll(rowButtons)
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive)
    }

    private fun resetSwipedRow() {
        val pos = swipedPos
        swipedPos = -1
        if (pos >= 0) recyclerView.adapter?.notifyItemChanged(pos)
    }
}
