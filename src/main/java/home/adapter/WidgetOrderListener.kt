/*
 * Notified of order changes and asked to start dragging a row.
 */
package home.adapter

interface WidgetOrderListener {
    fun onOrderChanged()
    fun startDrag(widgetViewHolder: WidgetViewHolder?)
}
