/*
 * Reuses the job list rows but, through the setAdditionalViews hook, makes each row's cell
 * background transparent and gives it a left margin of 5. Both are reapplied on every bind, so
 * recycled rows keep them.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;

import com.symezo.frontlinemobile.feature.jobulator.model.JobListing;
import com.symezo.frontlinemobile.util.StringFetcher;

import java.util.List;

public class ScheduledWidgetJobListAdapter extends JobListViewAdapter {

    public ScheduledWidgetJobListAdapter(Context context, List<JobListing> jobs, StringFetcher stringFetcher) {
        super(context, jobs, stringFetcher);
    }

    @Override
    protected void setAdditionalViews() {
        holder.cell.setBackground(new ColorDrawable(Color.TRANSPARENT));
        setMargins(holder.cell, 5, 0, 0, 0);
    }

    private static void setMargins(View v, int l, int t, int r, int b) {
        // Margins are set only when the cell's layout params support them; otherwise the call does
        // nothing. The values are in pixels, as setMargins takes them.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams p = (ViewGroup.MarginLayoutParams) v.getLayoutParams();
            p.setMargins(l, t, r, b);
            v.requestLayout();
        }
    }
}
