/*
 * A loading panel built entirely in code: a vertical column holding an indeterminate white
 * spinner, a fixed gap and a centred white caption, on a background drawable. It starts as GONE,
 * so a caller shows it by changing its visibility and sets the caption through setText. All sizes
 * are dp values converted with the system display density.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.symezo.common.view.FLProgressBar
import com.symezo.frontlinemobile.R
import kotlin.math.roundToInt

class FLProgressDialog(context: Context?, set: AttributeSet?) : LinearLayout(context, set) {
    private lateinit var textView: TextView

    init {
        setContentDescription(getContext().getString(R.string.loading_accessibility_description))
        orientation = VERTICAL
        visibility = GONE
        setBackgroundResource(R.drawable.progress_dialog_background)
        // Adds 36 dp of padding on every side; at density 2.0 this is 72 px, and roundToInt turns
        // fractional results into whole pixels.
        val padding = Resources.getSystem().displayMetrics.density * 36f
        val roundedPadding = padding.roundToInt()
        setPadding(roundedPadding, roundedPadding, roundedPadding, roundedPadding)

        // the spinner is built in code
        val spinner = FLProgressBar(getContext())
        // Passes no attribute set, since the spinner is created in code rather than inflated from
        // XML.
        spinner.readAttributes(null)
        spinner.id = View.generateViewId()
        // Makes the spinner a 100 dp square; at density 2.625 this is 262.5, which rounds to 263
        // px.
        val spinnerSize =
            (100 * Resources.getSystem().displayMetrics.density).roundToInt()
        val params = LayoutParams(spinnerSize, spinnerSize)
        params.gravity = Gravity.CENTER_HORIZONTAL
        val margin = (32f * Resources.getSystem().displayMetrics.density).roundToInt()
        params.setMargins(margin, 0, margin, 0)
        spinner.layoutParams = params
        spinner.setIndeterminate(true)
        spinner.setIndeterminateTint(ContextCompat.getColor(getContext(), R.color.white))
        addView(spinner)

        // gap between the spinner and the text
        val space = Space(getContext())
        val spaceHeight = (12f * Resources.getSystem().displayMetrics.density).roundToInt()
        space.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, spaceHeight)
        addView(space)
        textView = TextView(getContext())
        val textParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
        textParams.gravity = Gravity.CENTER_HORIZONTAL
        textView.textAlignment = TEXT_ALIGNMENT_CENTER
        textView.gravity = Gravity.CENTER
        textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white))
        // The textSize setter takes scaled pixels, so 17 follows the user's font scale.
        textView.textSize = 17f
        addView(textView)
    }

    fun setText(resID: Int) {
        textView.setText(resID)
    }
}
