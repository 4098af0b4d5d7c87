/*
 * A ContentLoadingProgressBar built from XML attributes whose view state is left out whenever the
 * view hierarchy saves and restores instance state.
 */
package com.symezo.common.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.widget.ContentLoadingProgressBar

class FLContentLoadingProgressBar(context: Context, attrs: AttributeSet?) :
    ContentLoadingProgressBar(context, attrs) {
    /**
     * Disabling saveState for this progressbar.
     */
    init {
        this.isSaveEnabled = false
    }
}
