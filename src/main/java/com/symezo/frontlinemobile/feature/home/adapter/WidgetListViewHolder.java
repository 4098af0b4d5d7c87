/*
 * Holds the name label, drag handle and divider of a cell_widget_name row. They are found once by
 * id when the holder is created, so WidgetListAdapter can update them on each bind without new
 * lookups.
 */
package com.symezo.frontlinemobile.feature.home.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.symezo.frontlinemobile.R;

/**
 *
 * Widget List ViewHolder
 */
class WidgetListViewHolder extends RecyclerView.ViewHolder {

        TextView mWidgetName;
        View mDragHandle;
        View mDivider;

    WidgetListViewHolder(ViewGroup viewGroup) {
            super(viewGroup);
            mWidgetName = viewGroup.findViewById(R.id.widget_name);
            mDragHandle = viewGroup.findViewById(R.id.drag_handle);
            mDivider = viewGroup.findViewById(R.id.cell_divider);
    }
}
