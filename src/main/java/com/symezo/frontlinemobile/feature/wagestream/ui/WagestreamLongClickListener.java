/*
 * Consumes every long click by returning true, without acting on the view.
 */
package com.symezo.frontlinemobile.feature.wagestream.ui;

import android.view.View;

public final class WagestreamLongClickListener implements View.OnLongClickListener {
    @Override
    public final boolean onLongClick(View view) {
        return true;
    }
}
