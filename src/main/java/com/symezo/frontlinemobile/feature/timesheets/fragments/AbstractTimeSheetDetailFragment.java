/*
 * Base class for the timesheet detail screens. Each time the fragment resumes, it reads the
 * timesheet stored in its arguments and fills the shared header views with the role, the location
 * and a status icon. Subclasses call super.onResume first and then use currentTimesheet to fill
 * timeSheetSummaryEventList. The view fields must already be bound when onResume runs.
 */
package com.symezo.frontlinemobile.feature.timesheets.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.symezo.frontlinemobile.fragment.BaseFragment;
import com.symezo.frontlinemobile.model.TATimesheet;
import com.symezo.frontlinemobile.view.NonScrollListView;

abstract class AbstractTimeSheetDetailFragment extends BaseFragment {

    /**
     * Arguments key under which callers store the serialized TATimesheet.
     */
    public static final String TIMESHEET = "timesheet";

    TextView timeSheetRole;

    TextView timeSheetLocation;

    TextView submittedIcon;

    TextView approvedIcon;

    TextView rejectedIcon;

    NonScrollListView timeSheetSummaryEventList;

    protected TATimesheet currentTimesheet;

    /**
     * With no arguments, currentTimesheet keeps its previous value, which is null on a fresh
     * fragment.
     */
    protected void getTimeSheetFromArgs() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            currentTimesheet = (TATimesheet) arguments.getSerializable(TIMESHEET);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        getTimeSheetFromArgs();

        if (currentTimesheet != null) {
            timeSheetRole.setText(currentTimesheet.getShiftTypeDescription());
            timeSheetLocation.setText(currentTimesheet.getLocationName());
            // Only an exact match of these three descriptions makes an icon visible; any other
            // description leaves all three icons as the layout set them.
            switch (currentTimesheet.getStatusDescription()) {
                case "Submitted":
                    submittedIcon.setVisibility(View.VISIBLE);
                    break;
                case "Rejected":
                    rejectedIcon.setVisibility(View.VISIBLE);
                    break;
                case "Approved":
                    approvedIcon.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }
}
