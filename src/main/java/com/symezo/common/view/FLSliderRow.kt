/*
 * Builds a vertical row with a top divider, a padded box and a bottom divider. The box holds a
 * one-line label, a seek bar below the label and a value text at the top end. Every child is
 * created in init, so each field is set before any setter runs. setSliderLevel is the only method
 * that moves the bar, and it also rewrites the value text and the label's spoken description, so a
 * user drag changes neither unless the listener calls it.
 */
package com.symezo.common.view

import com.symezo.frontlinemobile.view.FLDivider
import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import androidx.annotation.ColorInt
import com.symezo.common.R
import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLViewUtils
import java.text.NumberFormat

//Dependent on resource com.symezo.common.R
class FLSliderRow @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    var topDivider: FLDivider
    var label: TextView
    var seekBar: SeekBar
    var seekBarValue: TextView
    var bottomDivider: FLDivider

    init {
        orientation = VERTICAL
        topDivider = FLDivider(context)
        topDivider.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, FLViewUtils.dpToPx(1))
        addView(topDivider)

        val titleBox = RelativeLayout(context)
        titleBox.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            topMargin = FLViewUtils.dpToPx(12)
            bottomMargin = FLViewUtils.dpToPx(12)
            marginStart = FLViewUtils.dpToPx(16)
            marginEnd = FLViewUtils.dpToPx(16)
        }
        addView(titleBox)

        label = TextView(context)
        // The generated id is needed because the seek bar's BELOW rule finds the label by its id.
        label.id = generateViewId()
        label.textSize = 19f
        label.maxLines = 1
        label.isSingleLine = true
        RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).let {
            it.addRule(RelativeLayout.ALIGN_PARENT_START)
            it.bottomMargin = FLViewUtils.dpToPx(4)
            label.layoutParams = it
        }
        titleBox.addView(label)

        seekBar = SeekBar(context)
        seekBar.id = R.id.slider_row_seek_bar
        RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).let {
            it.addRule(RelativeLayout.BELOW, label.id)
            it.topMargin = FLViewUtils.dpToPx(8)
            seekBar.layoutParams = it
        }
        titleBox.addView(seekBar)

        seekBarValue = TextView(context)
        seekBarValue.id = R.id.slider_row_value
        // The value is hidden from accessibility because setSliderLevel appends it to the label's
        // content description, so it would otherwise be read twice.
        seekBarValue.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        // Until setSliderLevel runs, this shows the raw progress as a plain number, such as "0",
        // not as a percent.
        seekBarValue.text = seekBar.progress.toString()
        seekBarValue.textSize = 18f
        RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).let {
            // Aligned to the box's top and end, the value sits on the label's line rather than
            // beside the bar.
            it.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            it.addRule(RelativeLayout.ALIGN_PARENT_END)
            it.rightMargin = FLViewUtils.dpToPx(8)
            it.topMargin = FLViewUtils.dpToPx(8)
            seekBarValue.layoutParams = it
        }
        titleBox.addView(seekBarValue)

        bottomDivider = FLDivider(context)
        bottomDivider.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, FLViewUtils.dpToPx(1))
        addView(bottomDivider)
    }

    fun setLabel(labelText: String) {
        label.text = labelText
    }

    fun setSeekbarListener(listener: SeekBar.OnSeekBarChangeListener) {
        seekBar.setOnSeekBarChangeListener(listener)
    }

    fun setLabelColor(@ColorInt color: Int) {
        label.setTextColor(color)
        seekBarValue.setTextColor(color)
    }

    fun setDividerColor(@ColorInt color: Int) {
        topDivider.setBackgroundColor(color)
        bottomDivider.setBackgroundColor(color)
    }

    fun setSliderLevel(sliderLevel: Int) {
        seekBar.progress = sliderLevel
        // The level is read as a share of 100, so 45 becomes 0.45, and the default locale's
        // percent format turns that into text such as "45%".
        val newText: String = NumberFormat.getPercentInstance().format(sliderLevel / 100.0)
        seekBarValue.text = newText
        // The value is appended straight to the label text with no separator, so "Volume" and
        // "45%" give "Volume45%".
        label.contentDescription = label.text.toString() + newText
    }

    fun setBarAndThumbColor(resourceId: Int) {
        val progressDrawable = seekBar.progressDrawable
        // resourceId is looked up through the seek bar's theme. The same colour is applied to the
        // track and to the thumb with SRC_ATOP, which tints their drawn pixels and keeps their
        // shapes.
        val barColor = FLThemeUtils.resolveColor(seekBar.context.theme, resourceId)
        progressDrawable.setColorFilter(barColor, PorterDuff.Mode.SRC_ATOP)

        val thumb = seekBar.thumb
        val thumbColor = FLThemeUtils.resolveColor(seekBar.context.theme, resourceId)
        thumb.setColorFilter(thumbColor, PorterDuff.Mode.SRC_ATOP)
    }
}
