/*
 * Base list adapter that draws one time-event row per position: a label and name, start and end
 * labels with formatted times, a right chevron, and in/out comment icons. getView inflates or
 * recycles the row and then asks the subclass for each piece of data through the abstract
 * per-position hooks. getCount, getItem and getItemId are left to the subclass, as BaseAdapter
 * requires.
 */
package com.symezo.frontlinemobile.feature.timesheets.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symezo.common.util.FLDateUtils;
import com.symezo.frontlinemobile.R;

import org.joda.time.LocalDateTime;

public abstract class AbstractTimeSheetSummaryAdapter extends BaseAdapter {


    private final LayoutInflater layoutInflater;


    /**
     * The inflater is the only state kept here. Every row's data comes from the subclass hooks on
     * each bind.
     */
    public AbstractTimeSheetSummaryAdapter(LayoutInflater layoutInflater) {
        this.layoutInflater = layoutInflater;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;

        if (view == null) {
            view = layoutInflater.inflate(R.layout.cell_timesheet_summary, viewGroup, false);
            viewHolder = new ViewHolder();

            viewHolder.timeEventLabel = view.findViewById(R.id.time_sheet_summary_event_label);
            viewHolder.timeEventName = view.findViewById(R.id.time_sheet_summary_event_name);

            viewHolder.startTimeLabel = view.findViewById(R.id.time_sheet_summary_clock_in_label);
            viewHolder.endTimeLabel = view.findViewById(R.id.time_sheet_summary_clock_out_label);

            viewHolder.clockInTime = view.findViewById(R.id.time_sheet_summary_clock_in_time);
            viewHolder.clockOutTime = view.findViewById(R.id.time_sheet_summary_clock_out_time);

            viewHolder.rightChevron = view.findViewById(R.id.time_sheet_summary_right_chevron);
            viewHolder.inCommentIcon = view.findViewById(R.id.in_comment_icon);
            viewHolder.outCommentIcon = view.findViewById(R.id.out_comment_icon);

            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        // These hooks return string resource ids, so setText(int) resolves the text from
        // resources.
        viewHolder.timeEventLabel.setText(getEventLabel(i));
        viewHolder.startTimeLabel.setText(getStartLabel(i));
        viewHolder.endTimeLabel.setText(getEndLabel(i));

        // The chevron uses GONE and takes up no space when hidden. The comment icons below use
        // INVISIBLE, which keeps their space so row layouts stay aligned.
        int right_chevron_visibility = isRightChevronVisible(i) ? View.VISIBLE : View.GONE;

        viewHolder.rightChevron.setVisibility(right_chevron_visibility);

        viewHolder.timeEventName.setText(getEventDescription(i));

        LocalDateTime startTime = getStartTime(i);
        if (startTime != null) {
            // Formatted with the pattern h:mm a, a 12-hour clock with an AM/PM marker, so a 14:05
            // start is shown in the 2:05 PM form.
            String startTimeString = FLDateUtils.INSTANCE.getDateStringToUseInRequest(startTime, "h:mm a");
            viewHolder.clockInTime.setText(startTimeString);
        } else {
            // Clearing the text matters because a recycled row may still show the time from an
            // earlier position.
            viewHolder.clockInTime.setText(null);
        }

        LocalDateTime endTime = getEndTime(i);
        if (endTime != null) {
            String endTimeString = FLDateUtils.INSTANCE.getDateStringToUseInRequest(endTime, "h:mm a");
            viewHolder.clockOutTime.setText(endTimeString);
        } else {
            viewHolder.clockOutTime.setText(null);
        }
        // TextUtils.isEmpty treats both null and "" as no comment, so either hides the icon.
        if (!TextUtils.isEmpty(getInComment(i))) {
            viewHolder.inCommentIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.inCommentIcon.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(getOutComment(i))) {
            viewHolder.outCommentIcon.setVisibility(View.VISIBLE);
        } else {
            viewHolder.outCommentIcon.setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Per-position hooks that getView calls on every bind. The label hooks return string resource
     * ids, and the time hooks may return null to leave a time blank.
     */
    protected abstract String getInComment(int i);

    protected abstract String getOutComment(int i);

    protected abstract boolean isRightChevronVisible(int i);

    protected abstract String getEventDescription(int i);

    protected abstract LocalDateTime getStartTime(int i);

    protected abstract LocalDateTime getEndTime(int i);

    protected abstract int getEndLabel(int i);

    protected abstract int getEventLabel(int i);

    protected abstract int getStartLabel(int i);


    /**
     * Cached child views for one row, stored as the row's tag in getView.
     */
    protected static class ViewHolder {
        TextView timeEventName;
        TextView timeEventLabel;

        TextView startTimeLabel;
        TextView endTimeLabel;
        TextView clockInTime;

        TextView clockOutTime;
        TextView inCommentIcon;
        TextView outCommentIcon;

        TextView rightChevron;
    }

}
