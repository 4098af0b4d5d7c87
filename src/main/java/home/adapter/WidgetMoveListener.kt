/*
 * Receives a drag step moving a row between two adapter positions.
 */
package home.adapter

interface WidgetMoveListener {
    fun onItemMove(fromPosition: Int, toPosition: Int)
}
