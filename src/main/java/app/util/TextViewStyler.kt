package app.util

import themes.resolveThemeValue
import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

/**
 * Standard text styling helpers for TextViews.
 */
internal object TextViewStyler {

    /**
     * Applies standard text styling to a TextView with optional margin adjustments.
     *
     * @param view The TextView to style
     * @param textSizeSp The text size in sp
     * @param colorAttr The theme attribute id for the text color
     * @param textRes Optional string resource to set
     * @param text Optional text to set
     * @param rightMargin Optional right margin in pixels
     */
    fun styleTextView(
        view: TextView,
        textSizeSp: Float,
        @AttrRes colorAttr: Int,
        @StringRes textRes: Int? = null,
        text: String? = null,
        rightMargin: Int = 0,
    ) {
        view.apply {
            // Each call assigns a fresh id, replacing any existing one.
            id = View.generateViewId()
            setTextColor(ContextCompat.getColor(context, resolveThemeValue(context.theme, colorAttr, true).resourceId))
            // The textSize setter treats the value as sp.
            textSize = textSizeSp
            textRes?.let { setTextRes(it) }
            // This runs after textRes, so when both are given the plain text wins.
            text?.let { setText(it) }
            typeface = Typeface.DEFAULT

            (layoutParams as? ViewGroup.MarginLayoutParams)?.apply {
                leftMargin = 0
                topMargin = 0
                this.rightMargin = rightMargin
                bottomMargin = 0
                // Reassigning the view's layout params requests a layout, so the new margins take
                // effect.
                layoutParams = this
            }
        }
    }

    /** The same styling called on the view itself. */
    fun TextView.styleTextView(fontSizeInSp: Float, @AttrRes textColorAttr: Int, @StringRes textStringId: Int? = null) =
        styleTextView(this, fontSizeInSp, textColorAttr, textStringId)

    fun TextView.setTextRes(@StringRes textId: Int) {
        text = context.getString(textId)
    }
}
