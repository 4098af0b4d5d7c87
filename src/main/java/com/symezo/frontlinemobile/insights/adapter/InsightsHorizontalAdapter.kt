/*
 * Binds one card per entry in the national list of a HasInsightsDataSet, showing the district
 * value and key when district data exists, or a dash and the national key when it does not. Each
 * card also shows a signed whole-number difference, rounded by Math.rint, labelled against the
 * filter-B group or the national figure depending on the flag given at construction.
 * onCreateViewHolder inflates the row binding, RowViewHolder keeps its views, and onBindViewHolder
 * fills them.
 */
package com.symezo.frontlinemobile.insights.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.LayoutInsightsHorizontalScrollBinding
import com.symezo.frontlinemobile.model.HasInsightsDataSet
import app.util.ViewHelper
import java.math.RoundingMode
import java.text.DecimalFormat

class InsightsHorizontalAdapter(private val insightsData: HasInsightsDataSet, private val filterBSelected: Boolean) : RecyclerView.Adapter<InsightsHorizontalAdapter.RowViewHolder>() {

    /**
     * The count follows the national list, and a non-empty district list is read at the same
     * position, so it must be at least as long as national or the lookup throws.
     */
    override fun getItemCount(): Int = insightsData.national.size

    override fun onBindViewHolder(row: RowViewHolder, position: Int) {
        var direction: Double
        with(row) {
            val context = percentSign.context
            // Each bind builds a fresh drawable from the theme's card border and background
            // attributes, so recycled rows never keep an earlier background.
            val foregroundBorderDrawable = ViewHelper.createStyledDrawable(context,
                                                                          8,
                                                                          R.attr.insights_card_border,
                                                                          1,
                                                                          R.attr.insights_card_background)

            container.background = foregroundBorderDrawable

            when {
                insightsData.district.isEmpty() -> {
                    districtPercent.text = "-"
                    secondaryText.text = insightsData.national[position].key
                    // With no district data the difference is the negated national value, so a
                    // national value of 12 gives -12.
                    direction = 0.0 - insightsData.national[position].value
                }
                else -> {
                    // "#0" with HALF_EVEN prints whole numbers with ties going to the even
                    // neighbour, so 2.5 prints "2" and 3.5 prints "4".
                    val df = DecimalFormat("#0")
                    df.roundingMode = RoundingMode.HALF_EVEN
                    districtPercent.text = df.format(insightsData.district[position].value)
                    secondaryText.text = insightsData.district[position].key
                    // Without a precomputed percentage, fall back to the difference from the national value
                    direction = insightsData.district[position].percentFromNational
                            ?: (insightsData.district[position].value - insightsData.national[position].value)
                }
            }
            // Math.rint also rounds ties to even, so 2.5 becomes 2.0 and -3.5 becomes -4.0;
            // without it toInt below would truncate, turning 2.7 into 2.
            direction = Math.rint(direction)

            // Only positive values get a "+"; negatives keep the minus from toString, and zero
            // prints as "0" with no sign.
            val showAsUp = direction > 0
            val upDown = if (showAsUp) "+" else ""
            val valueToDisplay = direction.toInt().toString()
            // The format string receives the sign, the whole number and the comparison label, in
            // that order.
            nationalPercent.text = String.format(context.getString(R.string.percent_from_b_format),
                                                 upDown,
                                                 valueToDisplay,
                                                 if (filterBSelected) context.getString(R.string.filter_b_label) else context.getString(R.string.national))
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        return RowViewHolder(LayoutInsightsHorizontalScrollBinding.inflate(inflater, parent, false))
    }

    /**
     * Looks each view up once from the binding so binds reuse them; percentSign is read only for
     * its context.
     */
    inner class RowViewHolder(rowBinding: LayoutInsightsHorizontalScrollBinding) : RecyclerView.ViewHolder(rowBinding.root) {
        val districtPercent: TextView = rowBinding.insightsHorizScrollAdapterDistrictPercent
        val secondaryText: TextView = rowBinding.insightsHorizScrollAdapterSecondaryText
        val nationalPercent: TextView = rowBinding.insightsHorizScrollAdapterNationalPercent
        val percentSign: TextView = rowBinding.insightsHorizScrollAdapterPercentSign
        val container: RelativeLayout = rowBinding.insightsHorizScrollAdapterContainerRl
    }
}
