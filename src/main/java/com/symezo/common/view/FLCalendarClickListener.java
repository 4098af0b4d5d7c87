/*
 * Forwards clicks to one of two static FLCalendarView handlers, picked by the kind fixed at
 * construction.
 */
package com.symezo.common.view;

import android.view.View;

public final class FLCalendarClickListener implements View.OnClickListener {
    public final int kind;
    public final FLCalendarView calendarView;

    public FLCalendarClickListener(FLCalendarView calendarView, int kind) {
        this.kind = kind;
        this.calendarView = calendarView;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                FLCalendarView.onPreviousMonth(this.calendarView);
                return;
            // Any kind other than 0 passes the clicked view on as a cell.
            default:
                FLCalendarView.onCellClicked(this.calendarView, view);
                return;
        }
    }
}
