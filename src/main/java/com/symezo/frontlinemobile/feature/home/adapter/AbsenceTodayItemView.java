/*
 * Shows one absence request as a row: the worker's name, the first absence's entitlement name, and
 * at most one of two status bubbles. The four label fields stay null until the
 * AbsenceTodayItemView_ subclass inflates its layout and assigns them in onViewChanged. For that
 * reason, bind must only run on an instance created through AbsenceTodayItemView_.build.
 */
package com.symezo.frontlinemobile.feature.home.adapter;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF;
import com.symezo.frontlinemobile.util.FromResourceStringFetcher;
import com.symezo.frontlinemobile.util.StringFetcher;

/**
 * <p>Renders an absent worker item in the list of absent workers.</p>
 */
public class AbsenceTodayItemView extends LinearLayout {

    TextView title;

    TextView subTitle;

    TextView filledBubble;

    TextView unfilledBubble;

    private StringFetcher stringFetcher;

    public AbsenceTodayItemView(Context context) {
        super(context);
        this.stringFetcher = new FromResourceStringFetcher(context.getResources());
    }

    /**
     * The request must hold at least one absence, because get(0) fails on an empty list. If no
     * substitute is needed, both bubbles are hidden. If one is needed but none is assigned, only
     * the unfilled bubble shows. If one is assigned, only the filled bubble shows.
     */
    public void bind(AbsenceRequestBFF absence) {

        title.setText(absence.getWorkerFullName());
        subTitle.setText(absence.getAbsences().get(0).getEntitlement().getName());

        if (!absence.getNeedSub()) {
            unfilledBubble.setVisibility(GONE);
            filledBubble.setVisibility(GONE);
        } else if (absence.getSubstitute() == null) {
            filledBubble.setVisibility(GONE);
            unfilledBubble.setVisibility(VISIBLE);
        } else {
            unfilledBubble.setVisibility(GONE);
            filledBubble.setVisibility(VISIBLE);
        }
    }
}
