/*
 * Click listener whose kind, set at construction, picks which static int it reads into a local:
 * TimeSheetsDayViewActivity.DEFAULT_INT for 0, TimeSheetsWeekViewActivity.initialRequestCode
 * otherwise.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity;

import android.view.View;

public final class TimeSheetsClickListener implements View.OnClickListener {
    public final int kind;

    public TimeSheetsClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                int i = TimeSheetsDayViewActivity.DEFAULT_INT;
                return;
            default:
                int i2 = TimeSheetsWeekViewActivity.initialRequestCode;
                return;
        }
    }
}
