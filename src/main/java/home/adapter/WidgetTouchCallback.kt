/*
 * Lets ItemTouchHelper drag widget rows vertically, forwarding each move to the adapter's
 * onItemMove, with swiping disabled.
 */
package home.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

class WidgetTouchCallback(adapter: WidgetOrderAdapter) : ItemTouchHelper.Callback() {
    private val moveListener: WidgetMoveListener

    init {
        this.moveListener = adapter
    }

    override fun getMovementFlags(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder
    ): Int {
        val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
        return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, 0)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Returning true tells ItemTouchHelper the move was applied, so the drag continues from
        // the new position.
        moveListener.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition())
        return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        // ignore
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        super.clearView(recyclerView, viewHolder)

        // After a drag ends, a posted full refresh rebinds every row, so click listeners and
        // dividers pick up the new positions captured in onBindViewHolder.
        recyclerView.post { recyclerView.adapter?.notifyDataSetChanged() }
    }
}
