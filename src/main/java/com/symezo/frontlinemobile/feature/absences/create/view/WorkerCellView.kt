/*
 * Single-label checkable cell inflated from a layout, with a CellBackgroundDrawable as its
 * container's background. setChecked recolours that drawable and swaps the text between white and
 * the theme's title colour. A new cell starts unchecked with matching colours.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView
import com.symezo.frontlinemobile.R
import kotlin.math.roundToInt
import app.util.ThemeUtils
import androidx.core.content.ContextCompat

class WorkerCellView(context: Context) : RelativeLayout(context), Checkable {

    private val uncheckedTextColor: Int
    private val checkedTextColor: Int
    private var checked: Boolean = false
    private val backgroundDrawable: CellBackgroundDrawable
    val textView: TextView

    init {
        // Padding uses the system density: at 2.0, the 4dp inset becomes 8px on each side.
        val density = Resources.getSystem().displayMetrics.density
        val padding = (4 * density).roundToInt()
        setPadding(padding, padding, padding, padding)

        // Inflation must come before the findViewById calls that look up the name text and the
        // container.
        View.inflate(context, R.layout.cell_create_absence_list, this);

        checkedTextColor = ContextCompat.getColor(context, android.R.color.white)
        uncheckedTextColor =
            ContextCompat.getColor(context, ThemeUtils.resolveThemeValue(context.theme, R.attr.primaryTitleText, true).resourceId)
        // Each cell gets its own drawable, so checking one cell recolours only that cell.
        backgroundDrawable = CellBackgroundDrawable(context)
        textView = findViewById(R.id.create_absence_list_cell_name)
        textView.setTextColor(uncheckedTextColor)
        val container: ViewGroup = findViewById(R.id.create_absence_list_cell_container)
        container.background = backgroundDrawable
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        isChecked = !isChecked
    }

    override fun setChecked(newValue: Boolean) {
        checked = newValue

        backgroundDrawable.updateColors(newValue)
        textView.setTextColor(if (newValue) checkedTextColor else uncheckedTextColor)
    }

}
