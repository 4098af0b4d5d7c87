/*
 * Builds a vertical row with a top divider, a padded box and a bottom divider. The box holds a
 * one-line label at the start and a switch at the end. The label's content description holds both
 * its text and the switch state. setLabel and setChecked each rebuild it from the format resource,
 * so either one may be called first. A user toggle leaves the description unchanged unless the
 * change listener calls setChecked.
 */
package com.symezo.common.view

import com.symezo.frontlinemobile.view.FLDivider
import android.content.Context
import android.content.res.ColorStateList
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.appcompat.widget.SwitchCompat
import com.symezo.common.R
import com.symezo.common.util.FLViewUtils

/**
 * There is only a one-argument constructor, so the row is built in code; inflating from layout XML
 * needs a constructor that takes an AttributeSet.
 */
class FLSwitchRow(c: Context) : LinearLayout(c) {
    var topDivider: FLDivider
    var label: TextView
    var rightSwitch: SwitchCompat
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
            marginEnd = FLViewUtils.dpToPx(8)
        }
        addView(titleBox)

        label = TextView(context).apply {
            // The generated id lets the switch's RIGHT_OF rule refer to the label.
            id = generateViewId()
            textSize = 19f
            maxLines = 1
            isSingleLine = true
            RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).let {
                it.addRule(RelativeLayout.ALIGN_PARENT_START)
                it.bottomMargin = FLViewUtils.dpToPx(4)
                layoutParams = it
            }
        }
        titleBox.addView(label)

        rightSwitch = SwitchCompat(context).apply {
            // The switch starts checked, so a description that setLabel builds before any
            // setChecked call states the on value.
            isChecked = true
            layoutParams = RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply {
                marginStart = FLViewUtils.dpToPx(12)
                addRule(RelativeLayout.ALIGN_PARENT_END)
                addRule(RelativeLayout.RIGHT_OF, label.id)
            }
        }
        titleBox.addView(rightSwitch)

        bottomDivider = FLDivider(context)
        bottomDivider.layoutParams = LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, FLViewUtils.dpToPx(1))
        addView(bottomDivider)
    }

    fun setLabel(labelText: String) {
        label.text = labelText
        val switchLabel = resources.getString(R.string.switch_row_content_description_format)
        val onOff = resources.getString(if (rightSwitch.isChecked) R.string.on else R.string.off)
        // The format receives the label text and then the on or off string, such as "Alerts" with
        // the on string for a checked switch.
        label.contentDescription = String.format(switchLabel, labelText, onOff)
    }

    fun setCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        rightSwitch.setOnCheckedChangeListener(listener)
    }

    fun setChecked(isChecked: Boolean) {
        // CompoundButton calls the checked-change listener when the state actually changes, so
        // setting the state from code also reaches that listener.
        rightSwitch.isChecked = isChecked
        val switchLabel = resources.getString(R.string.switch_row_content_description_format)
        val onOff = resources.getString(if (rightSwitch.isChecked) R.string.on else R.string.off)
        label.contentDescription = String.format(switchLabel, label.text.toString(), onOff)
    }

    fun setDividerColor(@ColorInt color: Int) {
        topDivider.setBackgroundColor(color)
        bottomDivider.setBackgroundColor(color)
    }

    fun setLabelColor(@ColorInt color: Int) {
        label.setTextColor(color)
    }

    fun setSwitchThumbColors(tint: ColorStateList) {
        rightSwitch.thumbTintList = tint
    }

    fun setSwitchTrackColors(tint: ColorStateList) {
        rightSwitch.trackTintList = tint
    }
}
