/*
 * A labelled row holding a switch, inflated from a layout. It exposes the switch and the label
 * directly, plus helpers to set the label text and the check listener.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.LayoutSwitchRowBinding

class FLSwitchRow(context: Context, attrs: AttributeSet) :
        RelativeLayout(context, attrs) {

    var rightSwitch: SwitchCompat

    var label: TextView

    init {
        // Inflated without attaching and then added explicitly, so the binding is made from the
        // inflated root itself.
        val view =
                LayoutInflater.from(context).inflate(R.layout.layout_switch_row, this, false)
        addView(view)

        val binding = LayoutSwitchRowBinding.bind(view)

        rightSwitch = binding.flSwitchRowToggleSc
        label = binding.flSwitchRowLabelTv
    }

    fun setCheckChangedListener(listener: CompoundButton.OnCheckedChangeListener) {
        rightSwitch.setOnCheckedChangeListener(listener)
    }

    fun setLabel(labelText: String) {
        label.text = labelText
    }

}
