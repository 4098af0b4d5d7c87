/*
 * A padded frame that holds a vertical title and subtitle on a CreateAbsenceBackgroundDrawable and
 * acts as a checkable list cell. init builds the views and caches the text colours once, so
 * setChecked only swaps cached colours and passes the state to the background drawable. populate
 * sets the text and hides the subtitle when none is given. Checking turns both texts white, and
 * unchecking restores the theme colours.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R

class AbsenceReasonListCell : FrameLayout, Checkable {
    private lateinit var titleTextView: TextView
    private lateinit var subtitleTextView: TextView
    /**
     * Backs isChecked and starts false. init leaves the views in their unchecked colours to match.
     */
    private var checked = false
    private lateinit var innerBackgroundDrawable: CreateAbsenceBackgroundDrawable
    /**
     * Theme colour resolved in init from the primaryTitleText attribute (gray5 for the subtitle)
     * and restored when the cell is unchecked.
     */
    private var defaultTitleTextColor = 0
    private var defaultSubtitleTextColor = 0
    private var checkedTextColor = 0


    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle) {
        init(context)
    }

    /**
     * Shared by all three constructors. The outer 4dp padding insets the 12dp-padded inner layout,
     * so the drawn background sits 4dp inside the cell edge.
     */
    private fun init(context: Context) {
        val padding = FLViewUtils.dpToPx(4)
        setPadding(padding, padding, padding, padding)
        val innerPadding = FLViewUtils.dpToPx(12)
        innerBackgroundDrawable = CreateAbsenceBackgroundDrawable(context)
        val innerLayout = LinearLayout(context)
        innerLayout.orientation = LinearLayout.VERTICAL
        innerLayout.setPadding(innerPadding, innerPadding, innerPadding, innerPadding)
        innerLayout.background = innerBackgroundDrawable
        val innerLp = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        innerLp.gravity = Gravity.CENTER
        addView(innerLayout, innerLp)
        // The colours are read before the text views are created, because each view starts in its
        // default colour.
        checkedTextColor = ContextCompat.getColor(context, android.R.color.white)
        defaultTitleTextColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(context.theme, R.attr.primaryTitleText))
        defaultSubtitleTextColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(context.theme, R.attr.gray5))
        titleTextView = TextView(context)
        titleTextView.textSize = 17f
        titleTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        titleTextView.setTextColor(defaultTitleTextColor)
        val titleLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        innerLayout.addView(titleTextView, titleLp)
        subtitleTextView = TextView(context)
        subtitleTextView.textSize = 13f
        subtitleTextView.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        subtitleTextView.setTextColor(defaultSubtitleTextColor)
        val subtitleLp = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
        innerLayout.addView(subtitleTextView, subtitleLp)
    }

    fun populate(titleText: CharSequence, subtitleText: CharSequence?) {
        titleTextView.text = titleText
        if (subtitleText == null) {
            // GONE rather than INVISIBLE, so a title-only cell takes no space for the subtitle.
            subtitleTextView.visibility = GONE
        } else {
            subtitleTextView.visibility = VISIBLE
            subtitleTextView.text = subtitleText
        }
    }

    override fun setChecked(checked: Boolean) {
        this.checked = checked
        innerBackgroundDrawable.setChecked(checked)
        // Both texts share one checked colour, but each returns to its own default.
        val textColor = if (checked) checkedTextColor else defaultTitleTextColor
        val subtitleColor = if (checked) checkedTextColor else defaultSubtitleTextColor
        titleTextView.setTextColor(textColor)
        subtitleTextView.setTextColor(subtitleColor)
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        // Goes through setChecked, so toggling also updates the colours and the background.
        isChecked = !isChecked
    }
}
