/*
 * A RelativeLayout that inflates a bar layout holding a title, a right icon text and two number
 * labels, and exposes a setter for each. Title and icon take string resources, while the numbers
 * take ready-made strings. Recoloring the bar replaces the whole view's background with a rounded
 * drawable built in code.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.LayoutHorizontalBarWithDetailsBinding
import kotlin.math.roundToInt

class HorizontalBarWithDetails(context: Context, attrs: AttributeSet? = null) :
    RelativeLayout(context, attrs) {

    private val title: TextView
    private val rightIcon: TextView
    private val currentYearNumbers: TextView
    private val lastYearNumbers: TextView

    init {
        // Inflating with attachToRoot false makes inflate return the layout's own root view, which
        // is then added by hand and handed to the binding.
        val view =
            LayoutInflater.from(context)
                .inflate(R.layout.layout_horizontal_bar_with_details, this, false)
        addView(view)
        val binding = LayoutHorizontalBarWithDetailsBinding.bind(view)

        title = binding.horizontalBarTitleTv
        rightIcon = binding.horizontalBarRightIconTv
        currentYearNumbers = binding.horizontalBarCurrentYearNumbersTv
        lastYearNumbers = binding.horizontalBarLastYearNumbersTv
    }

    fun setTitleText(@StringRes text: Int) {
        title.setText(text)
    }

    fun setIcon(@StringRes iconText: Int) {
        rightIcon.setText(iconText)
    }

    fun setCurrentYearNumber(number: String) {
        currentYearNumbers.text = number
    }

    fun setLastYearsNumber(number: String) {
        lastYearNumbers.text = number
    }

    @Suppress("DEPRECATION")
    fun setBarBackgroundColor(@ColorRes color : Int) {
        val gradientDrawable = GradientDrawable()
        gradientDrawable.shape = GradientDrawable.RECTANGLE
        gradientDrawable.cornerRadius = 16f
        // The stroke is 1dp converted with the system display density, so density 2.75 gives 2.75,
        // which rounds to 3 px; the 16f corner radius is in raw pixels.
        val strokeWidth = 1 * Resources.getSystem().displayMetrics.density
        gradientDrawable.setStroke(strokeWidth.roundToInt(), ContextCompat.getColor(context, color))
        // Stroke and fill come from the same color resource: the stroke reads it as a single color
        // and the fill as a color state list.
        gradientDrawable.color = context.resources.getColorStateList(color, context.theme)

        // This replaces any earlier background, including one set from XML attributes.
        this.background = gradientDrawable
    }
}
