/*
 * A menu item view that inflates an icon and a label into itself and recolours both from theme
 * attributes according to a checked flag. The constructor applies the unchecked colours,
 * setIconAndText fills in the content, and assigning isChecked stores the flag and reapplies the
 * colours.
 */
package com.symezo.frontlinemobile.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.LayoutBottomMenuItemBinding
import themes.resolveThemeValue

class FLMenuItem(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    
    private val icon: ImageView
    var textView: TextView

    init {
        val binding = LayoutBottomMenuItemBinding.bind(inflate(getContext(), R.layout.layout_bottom_menu_item, this))
        icon = binding.bottomMenuIconIv
        textView = binding.bottomMenuTextTv

        // Applies the unchecked colours at construction, because the initial false of isChecked is
        // stored without running its setter.
        applyChecked(false)
    }

    fun setIconAndText(icon: Int, text: Int) {
        // The icon argument is a theme attribute, not a drawable; it is resolved against the
        // current theme, and its resource id is loaded. The text argument is a string resource id.
        this.icon.setImageResource(context.theme.resolveThemeValue(icon, true).resourceId)
        textView.setText(text)
    }

    /** The checked state; setting it recolours the icon and the label. */
    var isChecked: Boolean = false
        set(checked) {
            field = checked
            applyChecked(checked)
        }

    private fun applyChecked(checked: Boolean) {
        if (checked) {
            // The icon tint uses the resolved attribute's data as a colour value, while the label
            // looks its colour up by the resolved resource id.
            icon.setColorFilter(context.theme.resolveThemeValue(R.attr.fl_bottomNavigationChecked, true).data)
            textView.setTextColor(ContextCompat.getColor(context, context.theme.resolveThemeValue(R.attr.fl_bottomNavigationChecked, true).resourceId))
        } else {
            icon.setColorFilter(context.theme.resolveThemeValue(R.attr.fl_bottomNavigationUnChecked, true).data)
            textView.setTextColor(ContextCompat.getColor(context, context.theme.resolveThemeValue(R.attr.fl_bottomNavigationUnChecked, true).resourceId))
        }
    }
}
