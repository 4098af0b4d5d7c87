package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.util.AttributeSet
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.symezo.frontlinemobile.R

/**
 * A view that encapsulates the logic to show a layout with three columns with information.
 * This row has a label that has a text of year information.
 * Two columns have information about "You" value and the name that should be displayed when showing
 * that value.
 * The third column has ann information about "National" value and the name that should be displayed
 * when showing that value.
 */
class YearYouNationalRow : ConstraintLayout {

    lateinit var year: TextView
    lateinit var firstNumber: TextView
    lateinit var firstLabel: TextView
    lateinit var secondNumber: TextView
    lateinit var secondLabel: TextView

    /**
     * Created from layout XML or, without attributes, from code (the Anko builder).
     */
    constructor(context: Context, attrs: AttributeSet? = null) :
        super(context, attrs)

    /**
     * Inflating attaches view_year_you_national to this row, so the lookups below find its
     * children. The first pair is bound to the "you" views and the second pair to the "national"
     * views.
     */
    init {
        inflate(context, R.layout.view_year_you_national, this)
        year = findViewById(R.id.school_year)
        firstNumber = findViewById(R.id.you_value)
        firstLabel = findViewById(R.id.you_label)
        secondNumber = findViewById(R.id.national_value)
        secondLabel = findViewById(R.id.national_label)
    }

    fun setyear(newText: String) {
        year.text = newText
    }

    fun setFirstNumber(newText: String) {
        firstNumber.text = newText
    }

    fun setFirstLabel(newText: String) {
        firstLabel.text = newText
    }

    fun setSecondNumber(newText: String) {
        secondNumber.text = newText
    }

    fun setSecondLabel(newText: String) {
        secondLabel.text = newText
    }
}
