/*
 * Lists widget preferences by name for reordering. Dragging starts when the handle is pressed,
 * because DragTouchListener calls dragListener.startDrag. WidgetTouchCallback turns each drag step
 * into onItemMove, which reorders widgets in place and reports through
 * dragListener.onOrderChanged. Taps go through ItemClickListener with type 1 to
 * clickListener.onWidgetClick.
 */
package home.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.SwitchingFocusListener
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference
import java.util.Collections

class WidgetOrderAdapter(
    val widgets: MutableList<UserWidgetPreference.Widget>,
    val clickListener: WidgetClickListener,
    val dragListener: WidgetOrderListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), WidgetMoveListener {
    /**
     * Read once at construction; the row count does not follow later size changes of widgets.
     */
    val count: Int = widgets.size

    override fun onItemMove(fromPosition: Int, toPosition: Int) {
        // Adjacent swaps carry the item to toPosition and shift the rows between by one: in
        // [A,B,C,D], moving 0 to 2 gives B,C,A,D, and moving 3 to 1 gives A,D,B,C. Equal positions
        // swap nothing.
        if (fromPosition < toPosition) {
            for (i in fromPosition..<toPosition) {
                Collections.swap(widgets, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(widgets, i, i - 1)
            }
        }

        dragListener.onOrderChanged()
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int {
        return count
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only returns WidgetViewHolder.
        holder as WidgetViewHolder
        holder.title.text = widgets[position].displayName

        holder.itemView.onFocusChangeListener = SwitchingFocusListener(holder, 1)
        holder.itemView.setOnClickListener(ItemClickListener(this, position, 1))
        holder.dragHandle.setOnTouchListener(DragTouchListener(0, this, holder))

        // The divider is hidden on the last row only.
        holder.divider.setVisibility(if (position < count - 1) View.VISIBLE else View.GONE)

        // Hidden widgets stay in the list and the count; only their row is set GONE.
        val visibility = if (widgets[position].visible) View.VISIBLE else View.GONE
        holder.itemView.setVisibility(visibility)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val itemView =
            LayoutInflater.from(parent.context).inflate(R.layout.cell_widget_name, parent, false) as ViewGroup

        ViewCompat.setAccessibilityDelegate(itemView, ReorderAccessibilityDelegate.instance)

        val viewHolder = WidgetViewHolder(itemView)
        viewHolder.title = itemView.findViewById<TextView>(R.id.widget_name)
        viewHolder.dragHandle = itemView.findViewById<View>(R.id.drag_handle)
        viewHolder.divider = itemView.findViewById<View>(R.id.cell_divider)

        return viewHolder
    }
}
