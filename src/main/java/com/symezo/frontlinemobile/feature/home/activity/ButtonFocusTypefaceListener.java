/*
 * Makes a focused Button's text bold and gives it back the regular sans-serif typeface when it
 * loses focus, using faces from the shared TypefaceCache.
 */
package com.symezo.frontlinemobile.feature.home.activity;

import android.view.View;
import android.widget.Button;

import app.util.TypefaceCache;

public final class ButtonFocusTypefaceListener implements View.OnFocusChangeListener {
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Views that are not Buttons are left untouched.
        if (view instanceof Button) {
            TypefaceCache typefaceCache = TypefaceCache.INSTANCE;
            if (hasFocus) {
                Button button = (Button) view;
                button.setTypeface(typefaceCache.getSANS_SERIF_BOLD());
                return;
            }
            Button button2 = (Button) view;
            button2.setTypeface(typefaceCache.getSANS_SERIF_REGULAR());
        }
    }
}
