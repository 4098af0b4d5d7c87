/*
 * Holds a widget row's name, drag handle and divider views, assigned once in
 * WidgetOrderAdapter.onCreateViewHolder.
 */
package home.adapter

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class WidgetViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    lateinit var title: TextView
    lateinit var dragHandle: View
    lateinit var divider: View
}
