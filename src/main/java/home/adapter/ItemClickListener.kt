package home.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * One click listener shared by the today-absences and widget-order adapters; type decides how owner is cast and which callback
 * receives position.
 */
internal class ItemClickListener : View.OnClickListener {
    val type: Int
    val position: Int
    val owner: Any

    constructor(owner: RecyclerView.Adapter<*>, position: Int, type: Int) {
        this.type = type
        this.owner = owner
        this.position = position
    }

    /**
     * The owner cast must match type, or a ClassCastException is thrown at click time.
     */
    override fun onClick(view: View?) {
        when (type) {
            0 -> {
                val clickListener = (owner as AbsenceTodayAdapter).clickListener
                clickListener.onItemClick(position)
            }
            1 -> {
                val adapter = owner as WidgetOrderAdapter
                // Widget clicks with no view are dropped, since onWidgetClick needs a view.
                if (view != null) {
                    val widget = adapter.widgets[position]
                    adapter.clickListener.onWidgetClick(view, widget, position)
                }
            }
        }
    }
}
