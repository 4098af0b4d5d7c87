/*
 * Detail screen for unpaid leave. On resume it reuses the paidTimeOffLabel and paidTimeOffIcon
 * views with unpaid time-off text, a calendar-times icon and the warningMid colour. It then lists
 * only the leave events whose isPaid is false.
 */
package com.symezo.frontlinemobile.feature.timesheets.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.symezo.frontlinemobile.R;
import com.symezo.frontlinemobile.feature.timesheets.adapter.TimeSheetLeaveEventListAdapter;
import com.symezo.frontlinemobile.feature.timesheets.model.TALeaveEvent;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

public class UnpaidLeaveEventFragment extends AbstractTimeSheetDetailFragment {

    TextView paidTimeOffIcon;

    TextView paidTimeOffLabel;

    @Override
    public void onResume() {
        super.onResume();
        paidTimeOffLabel.setText(R.string.unpaid_time_off);
        // The colour comes from a fixed colour resource rather than a theme attribute.
        paidTimeOffLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.warningMid));
        paidTimeOffLabel.setVisibility(View.VISIBLE);
        paidTimeOffIcon.setText(R.string.fa_calendar_times_o);
        paidTimeOffIcon.setTextColor(ContextCompat.getColor(getContext(), R.color.warningMid));
        paidTimeOffIcon.setVisibility(View.VISIBLE);

        if (currentTimesheet != null) {
            // Combined with the paid screen's filter, this splits getLeaveEvents into two lists
            // with no event in both. An empty result still shows the list view.
            List<TALeaveEvent> unpaidLeaves = StreamSupport.stream(currentTimesheet.getLeaveEvents()).filter(leaveEvent -> !leaveEvent.isPaid()).collect(Collectors.toList());
            timeSheetSummaryEventList.setVisibility(View.VISIBLE);

            TimeSheetLeaveEventListAdapter eventListAdapter = new TimeSheetLeaveEventListAdapter(getActivity(), unpaidLeaves);
            timeSheetSummaryEventList.setAdapter(eventListAdapter);
        }
    }

}
