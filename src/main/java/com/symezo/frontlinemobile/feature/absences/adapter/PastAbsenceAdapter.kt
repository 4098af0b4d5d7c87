/*
 * Shows approved absences grouped by reason, one row per reason with its name and duration. It
 * inflates with the caller's inflater and resolves colours from the caller's theme, not from the
 * parent's context. Each row also gets a spoken description built from the same accessibility
 * format that leave balance rows use, ending with the caller's label string.
 */
package com.symezo.frontlinemobile.feature.absences.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.CellPastAbsencesBinding
import com.symezo.frontlinemobile.feature.absences.model.ApprovedAbsenceByReason

import app.util.ThemeUtils
import androidx.core.content.ContextCompat

/**
 * Adapter used to display approved absences grouped by reason
 */
class PastAbsenceAdapter(private val approvedAbsences: List<ApprovedAbsenceByReason>,
                         private val labelRes: Int, private val inflater: LayoutInflater,
                         private val theme: Resources.Theme) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    override fun getItemCount(): Int {
        return approvedAbsences.size
    }

    /**
     * The views are bound to the holder's lateinit fields before it is returned, which
     * `onBindViewHolder` relies on.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val row: CellPastAbsencesBinding = CellPastAbsencesBinding.inflate(inflater, parent, false)
        return PastAbsenceViewHolder(row.root).apply {
            reasonText = row.pastAbsenceReason
            amountText = row.pastAbsenceAmount
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as PastAbsenceViewHolder
        val reason = approvedAbsences[position]

        // The arguments are the reason name, its duration and the caller's label, in the order the
        // shared accessibility format expects.
        viewHolder.itemView.contentDescription = java.lang.String.format(viewHolder.itemView.context.getString(R.string.leave_balance_cell_accessibility_format),
                reason.name, reason.duration, viewHolder.itemView.context.getString(labelRes))
        viewHolder.reasonText.text = reason.name
        // The duration is formatted with the same amount string that leave balances use.
        viewHolder.amountText.text = String.format(viewHolder.itemView.context.getString(R.string.absence_reason_amount_format), reason.duration)
        // The amount is always shown in accent green, whatever its value, unlike leave balances,
        // which change colour when the balance is zero or negative.
        viewHolder.amountText.setTextColor(ContextCompat.getColor(viewHolder.itemView.context, ThemeUtils.resolveThemeValue(theme, R.attr.accent_green, true).resourceId))
    }

    class PastAbsenceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var reasonText: TextView
        lateinit var amountText: TextView
    }

}
