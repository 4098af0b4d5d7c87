/*
 * Checkable card cell: setChecked swaps the shared background drawable and both text views between
 * checked and normal colours. All three lateinit properties must be assigned before the first
 * setChecked call, or it throws UninitializedPropertyAccessException.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.widget.Checkable
import android.widget.FrameLayout
import android.widget.TextView
import androidx.annotation.ColorInt

class AbsenceReasonCellView(context: Context) : FrameLayout(context), Checkable {

    private var checked: Boolean = false

    /**
     * Each colour defaults to 0, which is transparent, until the adapter assigns a real colour.
     */
    @ColorInt
    var checkedTextColor: Int = 0

    @ColorInt
    var titleColor: Int = 0

    @ColorInt
    var subtitleColor: Int = 0

    lateinit var innerBackgroundDrawable: CellBackgroundDrawable
    lateinit var titleTextView: TextView
    lateinit var subtitleTextView: TextView

    override fun isChecked(): Boolean {
        return checked
    }

    override fun toggle() {
        isChecked = !isChecked
    }

    override fun setChecked(newValue: Boolean) {
        checked = newValue

        innerBackgroundDrawable.updateColors(newValue)

        titleTextView.setTextColor(if (newValue) checkedTextColor else titleColor)
        subtitleTextView.setTextColor(if (newValue) checkedTextColor else subtitleColor)
    }

}
