/*
 * Receives the row position when a summary cell is tapped.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter

interface SummaryItemClickListener {
    fun onItemClick(position: Int)
}
