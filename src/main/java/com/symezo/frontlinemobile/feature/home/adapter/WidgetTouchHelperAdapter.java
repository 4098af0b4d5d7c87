/*
 * Operations that WidgetTouchHelperCallback applies to the adapter: moving an item and dismissing
 * one.
 */
package com.symezo.frontlinemobile.feature.home.adapter;

/**
 *
 * Widget Touch Helper Adapter
 */
public interface WidgetTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);
}
