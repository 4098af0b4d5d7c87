/*
 * Legend rows for approved absences that show only the marker and reason name: the duration view
 * is hidden on every bind, fresh or recycled, so no hours ever appear.
 */
package com.symezo.frontlinemobile.feature.absences.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.symezo.frontlinemobile.feature.absences.model.ApprovedAbsenceByReason;

import java.util.List;

public class PastAbsenceWidgetLegendAdapter extends AbstractApprovedAbsenceLegendAdapter {

    public PastAbsenceWidgetLegendAdapter(Context context, List<ApprovedAbsenceByReason> approvedAbsences) {
        super(context, approvedAbsences);
    }

    @Override
    protected void setAbsenceTypeHours(TextView absenceTypeHours, double duration) {
        absenceTypeHours.setVisibility(View.GONE);
    }
}
