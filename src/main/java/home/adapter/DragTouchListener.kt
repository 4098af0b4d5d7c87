package home.adapter

import android.view.MotionEvent
import android.view.View

/**
 * Owner is a WidgetOrderAdapter and target a WidgetViewHolder: pressing the drag handle starts
 * dragging that row.
 */
internal class DragTouchListener(val type: Int, val owner:Any, val target: Any) : View.OnTouchListener {
    override fun onTouch(v: View?, event: MotionEvent): Boolean {
        val adapter = owner as WidgetOrderAdapter
        val holder = target as WidgetViewHolder
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            adapter.dragListener.startDrag(holder)
        }
        // Returning false leaves the touch unconsumed, so other handlers still receive it.
        return false
    }
}
