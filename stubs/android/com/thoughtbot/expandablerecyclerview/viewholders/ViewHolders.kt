// Stand-in for thoughtbot ExpandableRecyclerView's view holders: a group header that reports
// clicks to its adapter and is told when its group expands or collapses, and a child row.
package com.thoughtbot.expandablerecyclerview.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

interface OnGroupClickListener {
    fun onGroupClick(flatPos: Int): Boolean
}

open class GroupViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView), View.OnClickListener {
    var listener: OnGroupClickListener? = null

    init {
        itemView.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        listener?.onGroupClick(adapterPosition)
    }

    open fun expand() {}

    open fun collapse() {}
}

open class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
