/*
 * Detail screen for a timesheet's paid leave. On resume it styles the shared label and icon views
 * with paid time-off text, a calendar-check icon and the theme's orange. It then lists only the
 * leave events whose isPaid is true.
 */
package com.symezo.frontlinemobile.feature.timesheets.fragments;

import android.view.View;
import android.widget.TextView;

import com.symezo.common.util.FLThemeUtils;
import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.timesheets.adapter.TimeSheetLeaveEventListAdapter;
import com.symezo.frontlinemobile.feature.timesheets.model.TALeaveEvent;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class PaidLeaveEventFragment extends AbstractTimeSheetDetailFragment {

    TextView paidTimeOffIcon;

    TextView paidTimeOffLabel;

    @Override
    public void onResume() {
        super.onResume();
        // The styling runs before the null check, so the label and icon appear even when no
        // timesheet was passed.
        paidTimeOffLabel.setText(R.string.paid_time_off);
        paidTimeOffLabel.setTextColor(FLThemeUtils.INSTANCE.resolveColor(getActivity().getTheme(), R.attr.calendar_orange));
        paidTimeOffLabel.setVisibility(View.VISIBLE);
        paidTimeOffIcon.setText(R.string.fa_calendar_check_o);
        paidTimeOffIcon.setTextColor(FLThemeUtils.INSTANCE.resolveColor(getActivity().getTheme(), R.attr.calendar_orange));
        paidTimeOffIcon.setVisibility(View.VISIBLE);

        if (currentTimesheet != null) {
            // A timesheet with no paid leave yields an empty list, and the list view is still made
            // visible.
            List<TALeaveEvent> paidLeaves = StreamSupport.stream(currentTimesheet.getLeaveEvents()).filter(TALeaveEvent::isPaid).collect(Collectors.toList());
            timeSheetSummaryEventList.setVisibility(View.VISIBLE);

            TimeSheetLeaveEventListAdapter eventListAdapter = new TimeSheetLeaveEventListAdapter(getActivity(), paidLeaves);
            timeSheetSummaryEventList.setAdapter(eventListAdapter);
        }
    }

}
