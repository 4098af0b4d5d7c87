/*
 * A plain holder with no fields; the adapter casts itemView back to the cell.
 */
package com.symezo.frontlinemobile.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

class TwoLineSpinnerViewHolder(view: View) : RecyclerView.ViewHolder(view)
