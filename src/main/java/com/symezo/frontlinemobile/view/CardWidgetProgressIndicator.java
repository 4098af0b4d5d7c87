/*
 * A loading indicator for card widgets, built as a RelativeLayout. Every constructor passes its
 * arguments to the matching superclass constructor and then calls init. init applies horizontal
 * padding, inflates the progress layout into this view and sets a spoken loading description for
 * screen readers.
 */
package com.symezo.frontlinemobile.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.symezo.frontlinemobile.R;

public class CardWidgetProgressIndicator extends RelativeLayout {

    public CardWidgetProgressIndicator(Context context) {
        super(context);
        init(context);
    }

    public CardWidgetProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CardWidgetProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public CardWidgetProgressIndicator(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        int horizontalPadding = getResources().getDimensionPixelSize(R.dimen.card_widget_horizontal_padding);
        // Only left and right get the dimension's padding; top and bottom are zero.
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
        // Passing this as the root attaches the inflated views as children of this layout.
        inflate(context, R.layout.progress_indicator_card_widget, this);
        setContentDescription(getContext().getString(R.string.loading_accessibility_description));
    }
}
