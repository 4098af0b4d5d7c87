/*
 * Lists the user's widgets as reorderable rows that show each display name, with a drag handle, a
 * divider, and a bold typeface while focused. Touching a handle reports the holder to
 * WidgetDragListener so a drag can start. The touch callback then calls onItemMove for each step,
 * which reorders the widget list in place. Clicks go to WidgetClickListener with the widget and
 * its bound position.
 */
package com.symezo.frontlinemobile.feature.home.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.view.MotionEventCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.symezo.common.util.FLTypefaceManager;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.home.model.UserWidgetPreference;

import java.util.Collections;
import java.util.List;

/**
 *
 * Widget List Adapter
 */
public class WidgetListAdapter extends RecyclerView.Adapter<WidgetListViewHolder> implements WidgetTouchHelperAdapter {

    /**
     * Set once from the list size in the constructor. It drives both the item count and which row
     * hides its divider.
     */
    private int numberOfWidgets = 0;

    private final WidgetDragListener mDragListener;

    /**
     * Held by reference and reordered in place by onItemMove, so the caller's list sees the new
     * order.
     */
    private final List<UserWidgetPreference.Widget> mWidgets;
    private final WidgetClickListener mClickListener;

    public WidgetListAdapter(List<UserWidgetPreference.Widget> widgets, WidgetClickListener clickListener, WidgetDragListener dragListener) {
        mWidgets = widgets;
        numberOfWidgets = widgets.size();
        mClickListener = clickListener;
        mDragListener = dragListener;
    }

    @NonNull
    @Override
    public WidgetListViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        ViewGroup cellView = (ViewGroup) LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cell_widget_name, viewGroup, false);
        ViewCompat.setAccessibilityDelegate(cellView, WidgetListAccessibilityDelegate.INSTANCE);
        return new WidgetListViewHolder(cellView);
    }

    /**
     * The click lambda captures the position at bind time. After a drag,
     * WidgetTouchHelperCallback.clearView triggers a full rebind, which refreshes the captured
     * positions and the dividers.
     */
    @Override
    public void onBindViewHolder(@NonNull WidgetListViewHolder holder, int position) {
        holder.mWidgetName.setText(mWidgets.get(position).displayName);

        holder.itemView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (hasFocus) {
                    holder.mWidgetName.setTypeface(FLTypefaceManager.INSTANCE.getSansSerifBold(holder.mWidgetName.getContext()));
                }
                else {
                    holder.mWidgetName.setTypeface(FLTypefaceManager.INSTANCE.getSansSerifNormal(holder.mWidgetName.getContext()));
                }
            }
        });

        // Notify the click listener when this particular view was selected
        holder.itemView.setOnClickListener(view -> mClickListener.onItemClick(view, mWidgets.get(position), position));

        holder.mDragHandle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // Only the initial press starts a drag; later move and up events are ignored here.
                if(MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                    mDragListener.onDragStarted(holder);
                }
                return false; // return false so the onclick works
            }
        });

        // Only the last row hides its divider. With 4 widgets, positions 0 to 2 show it and
        // position 3 does not.
        if (position < (numberOfWidgets - 1)) {
            holder.mDivider.setVisibility(View.VISIBLE);
        } else {
            holder.mDivider.setVisibility(View.GONE);
        }

        // Hidden widgets are collapsed with GONE but still count toward getItemCount and the
        // divider rule.
        if (mWidgets.get(position).visible) {
            holder.itemView.setVisibility(View.VISIBLE);
        } else {
            holder.itemView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
         return numberOfWidgets;
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Moves the item through adjacent swaps. Moving 1 to 4 swaps (1,2), (2,3) and (3,4), which
        // leaves the old items 2 to 4 at positions 1 to 3. Moving 4 to 1 runs the mirror sequence.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(mWidgets, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(mWidgets, i, i - 1);
            }
        }

        // The drag listener is told about every step, not only the final drop.
        mDragListener.onDragSuccess();
        notifyItemMoved(fromPosition, toPosition);
        return true;
    }

    @Override
    public void onItemDismiss(int position) {

    }
}
