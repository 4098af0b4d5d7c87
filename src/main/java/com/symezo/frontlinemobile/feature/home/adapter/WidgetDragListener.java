/*
 * Callbacks that WidgetListAdapter raises when a drag handle is pressed and after each item move.
 */
package com.symezo.frontlinemobile.feature.home.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * Widget Drag Listener
 */
public interface WidgetDragListener {
    void onDragStarted(RecyclerView.ViewHolder viewHolder);

    void onDragSuccess();
}
