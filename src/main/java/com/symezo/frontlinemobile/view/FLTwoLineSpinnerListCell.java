package com.symezo.frontlinemobile.view;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import com.symezo.common.util.FLViewUtils;
import com.symezo.frontlinemobile.R;

class FLTwoLineSpinnerListCell extends RelativeLayout {
    private TextView primaryText;
    private TextView secondaryText;

    FLTwoLineSpinnerListCell(Context context) {
        super(context);
        // Pads 16dp on all four sides, converted to pixels for this display.
        int padding = FLViewUtils.INSTANCE.dpToPx(16);
        setPadding(padding, padding, padding, padding);
        inflate(context, R.layout.spinner_two_line_list_cell, this);
        primaryText = (TextView) findViewById(R.id.primary_text);
        secondaryText = (TextView) findViewById(R.id.secondary_text);
    }

    void populate(Object object) {
        Pair<String, String> strings = (Pair<String, String>) object;
        String title = strings.first;
        String details = strings.second;

        // The instanceof check also fails on null, so a missing string leaves that view's current
        // text. On a recycled cell, that is the previous row's text.
        if (title instanceof String) {
            primaryText.setText(title);
        }
        if (details instanceof String) {
            secondaryText.setText(details);
        }
    }
}
