/*
 * Binds absence-reason cards in a horizontal list, one per entry of the national data set. Each
 * card shows the district value, its reason label and a "from national" difference. That
 * difference comes from the district entry's own percentFromNational, or is computed from the
 * values. If there is no district data, it falls back to dashes and national labels. The
 * difference is rounded to a whole number and gets a plus sign when positive. It is then placed
 * into a format string whose label depends on filtersAppliedForB.
 */
package com.symezo.frontlinemobile.insights.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.HasInsightsDataSet

import java.math.RoundingMode
import java.text.DecimalFormat

import org.jetbrains.anko.AnkoContext

class InsightsHorizontalScrollAdapter(val insightsData: HasInsightsDataSet, private val filtersAppliedForB: Boolean) : RecyclerView.Adapter<InsightsHorizontalScrollAdapter.InsightsHorizontalViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InsightsHorizontalViewHolder {
        return InsightsHorizontalViewHolder(InsightsHorizontalScrollCardUI().createView(AnkoContext.create(parent.context, parent)))
    }

    override fun getItemCount(): Int {
        // The count comes from the national list, but binding indexes district with the same
        // position, so district must be empty or at least as long.
        return insightsData.national.size
    }

    override fun onBindViewHolder(holder: InsightsHorizontalViewHolder, position: Int) {
        val context = holder.percentSignTextView.context

        // percentNumber: show '-' when there is no district data, otherwise the district value
        val percentFromNational: Double
        // With no district data, a national value of 7.4 gives a difference of -7.4, shown as -7.
        if (insightsData.district.size == 0) {
            holder.percentNumbertextVew.text = "-"
            holder.absenceReasonTextView.text = insightsData.national[position].key
            percentFromNational = 0 - insightsData.national[position].value
        } else {
            // HALF_EVEN formatting shows 12.5 as "12" and 13.5 as "14".
            val decimalFormat = DecimalFormat("#0")
            decimalFormat.roundingMode = RoundingMode.HALF_EVEN
            holder.percentNumbertextVew.text = decimalFormat.format(insightsData.district[position].value)
            holder.absenceReasonTextView.text = insightsData.district[position].key

            val value = insightsData.district[position].percentFromNational
            // A precomputed difference wins; otherwise district 12.5 minus national 10 gives 2.5.
            if (value != null) {
                percentFromNational = value
            } else {
                percentFromNational = insightsData.district[position].value - insightsData.national[position].value
            }
        }

        //Round percent from national to the nearest whole number
        val roundedPercentFromNational = Math.rint(percentFromNational).toInt()

        //Add a positive sign in front of the string for positive values
        val isPositive = roundedPercentFromNational > 0

        //determine plus sign and national/filter label string to use
        val plusSign = if (isPositive) "+" else ""
        val niceLabel = if (filtersAppliedForB) R.string.filter_b_label else R.string.national

        //substitute placeholders for text
        val percentTextString = String.format(context.getString(R.string.percent_from_b_format), plusSign, roundedPercentFromNational.toString(), context.getString(niceLabel))

        holder.nationalPersonTextView.text = percentTextString
    }

    inner class InsightsHorizontalViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        var percentNumbertextVew: TextView = itemView.findViewById<View>(R.id.insights_horiz_scroll_adapter_district_percent) as TextView
        var absenceReasonTextView: TextView = itemView.findViewById<View>(R.id.insights_horiz_scroll_adapter_secondary_text) as TextView
        var nationalPersonTextView: TextView = itemView.findViewById<View>(R.id.insights_horiz_scroll_adapter_national_percent) as TextView
        /**
         * This view is only read in onBindViewHolder to obtain a Context.
         */
        var percentSignTextView: TextView

        init {
            percentSignTextView = itemView.findViewById<View>(R.id.insights_horiz_scroll_adapter_percent_sign) as TextView
        }
    }
}
