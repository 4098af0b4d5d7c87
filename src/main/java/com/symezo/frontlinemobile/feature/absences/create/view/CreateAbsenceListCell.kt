/*
 * Checkable list row: a padded RelativeLayout that inflates a layout holding a name TextView
 * inside a container whose background is a CreateAbsenceBackgroundDrawable. populate sets the
 * text, and setChecked stores the flag and switches both the drawable colours and the text colour,
 * white when checked and the theme's primaryTitleText otherwise. Every constructor runs init, so
 * the lateinit views exist before populate or setChecked can run.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.Checkable
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.R

class CreateAbsenceListCell : RelativeLayout, Checkable {

    private var checked = false
    private lateinit var backgroundDrawable: CreateAbsenceBackgroundDrawable
    private lateinit var textView: TextView
    private var defaultTextColor: Int = 0
    private var checkedTextColor: Int = 0

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Order matters: the layout must be inflated before findViewById, and the colours and drawable
     * must exist before they are applied to the views.
     */
    private fun init(context: Context) {
        this.setPadding(FLViewUtils.dpToPx(4), FLViewUtils.dpToPx(4), FLViewUtils.dpToPx(4), FLViewUtils.dpToPx(4))
        inflate(context, R.layout.cell_create_absence_list, this)

        checkedTextColor = ContextCompat.getColor(context, android.R.color.white)
        defaultTextColor = ContextCompat.getColor(context, FLThemeUtils.resolveResourceId(context.theme, R.attr.primaryTitleText))

        backgroundDrawable = CreateAbsenceBackgroundDrawable(context)

        this@CreateAbsenceListCell.textView =  findViewById<TextView>(R.id.create_absence_list_cell_name).apply {
            setTextColor(defaultTextColor)
        }
        findViewById<ViewGroup>(R.id.create_absence_list_cell_container).apply {
            background = backgroundDrawable
        }
    }

    fun populate(data: CharSequence) {
        this.textView.text = data
    }

    /**
     * setChecked(true) gives a blue fill and border with white text; setChecked(false) restores
     * the theme background, card border and primaryTitleText colour.
     */
    override fun setChecked(checked: Boolean) {
        this.checked = checked
        this.backgroundDrawable.setChecked(checked)
        this.textView.setTextColor(if (checked) checkedTextColor else defaultTextColor)
    }

    override fun isChecked(): Boolean {
        return this.checked
    }

    /**
     * Goes through setChecked so the drawable and text colour follow the flag.
     */
    override fun toggle() {
        setChecked(!isChecked)
    }
}
