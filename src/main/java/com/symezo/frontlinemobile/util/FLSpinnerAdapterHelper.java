/*
 * Styles a spinner dropdown's parent view once per distinct view. It remembers the last view it
 * styled, and only when a different view arrives does it set that view's background to the theme's
 * cardBackground colour and clear its padding.
 */
package com.symezo.frontlinemobile.util;

import android.content.res.Resources;
import android.view.View;

import com.symezo.common.util.FLThemeUtils;
import com.symezo.frontlinemobile.R;

public class FLSpinnerAdapterHelper {
    private View dropdownCellParentView;
    private Resources.Theme theme;

    public FLSpinnerAdapterHelper(Resources.Theme theme) {
        this.theme = theme;
    }

    public void styleParent(final View dropdownCellParentView) {
        if (this.dropdownCellParentView == null || this.dropdownCellParentView != dropdownCellParentView) {
            this.dropdownCellParentView = dropdownCellParentView;
            this.dropdownCellParentView.setBackgroundColor(FLThemeUtils.INSTANCE.resolveColor(theme, R.attr.cardBackground));
            this.dropdownCellParentView.setPadding(0, 0, 0, 0);
        }
    }

}
