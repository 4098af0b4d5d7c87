/*
 * Configures ItemTouchHelper for vertical drag-to-reorder only. It forwards each move to the
 * adapter and rebinds every row once the drag ends.
 */
package com.symezo.frontlinemobile.feature.home.adapter;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 *
 * Widget Touch Helper Callback
 */
public class WidgetTouchHelperCallback extends ItemTouchHelper.Callback {

    private final WidgetTouchHelperAdapter mAdapter;

    public WidgetTouchHelperCallback(WidgetTouchHelperAdapter adapter) {
        mAdapter = adapter;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        // Long press does not start drags, so a drag begins only when startDrag is called, for
        // example after a handle press.
        return false;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        // Allows dragging up and down; the 0 disables every swipe direction.
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returns true whatever onItemMove reports, so the helper treats each step as applied.
        mAdapter.onItemMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The refresh is deferred with post so it runs after the helper finishes clearing the
        // view. The null check covers a RecyclerView whose adapter was removed in the meantime.
        final RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        // Recreate the cell instead of invalidating so that `onBindViewHolder` is called again
        recyclerView.post(() -> {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        });
    }
}
