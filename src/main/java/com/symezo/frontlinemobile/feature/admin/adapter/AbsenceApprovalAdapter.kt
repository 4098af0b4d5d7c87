/*
 * Adapter that shows absence requests awaiting approval as rows in a RecyclerView, from a list
 * fixed at construction. onCreateViewHolder inflates the cell and looks up each required view in
 * turn, throwing with the resource name of the first one missing. onBindViewHolder fills the
 * employee name, a duration label taken from the first absence's shift type joined to its
 * entitlement name, and start and end dates shown as an upper-cased short month plus a day number.
 * Tapping a row passes its adapter position to the click handler.
 */
package com.symezo.frontlinemobile.feature.admin.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.symezo.frontlinemobile.feature.admin.fragment.ApprovalItemClickHandler
import java.text.DateFormatSymbols
import java.util.Locale
import org.joda.time.LocalDate
import app.tasks.AbsenceApprovalCellBinding

class AbsenceApprovalAdapter(
    private val context: FragmentActivity,
    private val absenceRequests: List<AbsenceRequestBFF>,
    private val listener: ApprovalItemClickHandler
) : RecyclerView.Adapter<AbsenceApprovalAdapter.AbsenceApprovalViewHolder>() {

    /**
     * The inflater is taken from the activity, so inflated cells use the activity's theme.
     */
    private val inflater: LayoutInflater = LayoutInflater.from(context)

    override fun onBindViewHolder(holder: AbsenceApprovalViewHolder, position: Int) {
        val absenceRequest: AbsenceRequestBFF = absenceRequests[position]

        // Only the first absence decides the label; a null absences list leaves both the
        // entitlement and the shift type null, but a non-null list must hold at least one entry.
        val firstAbsence: AbsenceBFF? = absenceRequest.absences?.get(0)
        val entitlementName: String? = firstAbsence?.entitlement?.name
        val shiftType: AbsenceShiftType? = firstAbsence?.shiftType
        // A null or unlisted shift type falls back to the custom-time string; both half-day kinds
        // share one plural, looked up with quantity 1 like the full-day one.
        val durationString: String = context.resources.let {
            when (shiftType) {
                null -> it.getString(R.string.absence_duration_custom_time)
                AbsenceShiftType.FULL_DAY -> it.getQuantityString(R.plurals.full_day_text, 1)
                AbsenceShiftType.HALF_DAY_AM, AbsenceShiftType.HALF_DAY_PM -> it.getQuantityString(R.plurals.half_day_text, 1)
                else -> it.getString(R.string.absence_duration_custom_time)
            }
        }
        // fromDateFields reads the Date's fields in the default time zone to build the Joda date.
        val endDate: LocalDate = LocalDate.fromDateFields(absenceRequest.endDate)
        // monthOfYear is 1-based while shortMonths is 0-based, so March gives 3 and index 2.
        val endDateMonthName = DateFormatSymbols(Locale.getDefault()).shortMonths[endDate.monthOfYear - 1]
        holder.binding.run {
            absenceToDateMonthText.text = endDateMonthName.uppercase(Locale.getDefault())
            absenceToDateDayText.text = endDate.dayOfMonth.toString()
        }
        val startDate: LocalDate = LocalDate.fromDateFields(absenceRequest.startDate)
        val startDateMonthName = DateFormatSymbols(Locale.getDefault()).shortMonths[startDate.monthOfYear - 1]
        holder.binding.run {
            absenceFromDateMonthText.text = startDateMonthName.uppercase(Locale.getDefault())
            absenceFromDateDayText.text = startDate.dayOfMonth.toString()
        }
        // Holders are recycled, so visibility must be reset here; a row hidden for a single
        // absence would otherwise stay hidden when rebound to a multi-absence request.
        holder.binding.startDate.visibility = View.VISIBLE
        holder.binding.dateSeparator.visibility = View.VISIBLE

        // A single absence shows only one date
        if (absenceRequest.absences?.size == 1) {
            // A null absences list fails the size check, so both dates stay visible in that case.
            holder.binding.startDate.visibility = View.GONE
            holder.binding.dateSeparator.visibility = View.GONE
        }

        holder.binding.approvalEmployeeName.text = absenceRequest.workerFullName
        holder.binding.approvalDurationReason.text = "${durationString} | ${entitlementName}"

        // The position is captured at bind time and used by the handler as an index into the same
        // request list.
        holder.itemView.setOnClickListener {
            listener.openAbsenceDetails(position)
        }
    }

    override fun getItemCount(): Int {
        return absenceRequests.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AbsenceApprovalViewHolder {
        // The cell's root must be a LinearLayout, or the cast throws; attachToRoot is false
        // because the RecyclerView attaches the row itself.
        val absenceApprovalCell: LinearLayout = inflater.inflate(
            R.layout.cell_absence_approval,
            parent,
            false
        ) as LinearLayout
        // Id of the view currently looked up; reported when it is missing
        var missingViewId = R.id.absence_approval_employee_name
        // Each lookup either continues or leaves the block with return@run, leaving missingViewId
        // at the id that failed; if the separator is missing, for example, the exception names
        // R.id.dateSeparator. Success returns from the whole function.
        run {
            val approvalEmployeeName = absenceApprovalCell.findViewById<TextView>(missingViewId) ?: return@run
            missingViewId = R.id.absence_from_date_day_text
            val absenceFromDateDay = absenceApprovalCell.findViewById<TextView>(missingViewId) ?: return@run
            missingViewId = R.id.absence_from_date_month_text
            val absenceFromDateMonth = absenceApprovalCell.findViewById<TextView>(missingViewId) ?: return@run
            missingViewId = R.id.absence_to_date_day_text
            val absenceToDateDay = absenceApprovalCell.findViewById<TextView>(missingViewId) ?: return@run
            missingViewId = R.id.absence_to_date_month_text
            val absenceToDateMonth = absenceApprovalCell.findViewById<TextView>(missingViewId) ?: return@run
            missingViewId = R.id.approval_duration_reason
            val approvalDurationReason = absenceApprovalCell.findViewById<TextView>(missingViewId) ?: return@run
            missingViewId = R.id.dateSeparator
            val dateSeparator = absenceApprovalCell.findViewById<TextView>(missingViewId) ?: return@run
            missingViewId = R.id.endDate
            // The end-date container and the vertical separator are only checked for presence; the
            // binding does not store them.
            absenceApprovalCell.findViewById<LinearLayout>(missingViewId) ?: return@run
            missingViewId = R.id.startDate
            val startDate = absenceApprovalCell.findViewById<LinearLayout>(missingViewId) ?: return@run
            missingViewId = R.id.vertical_separator
            absenceApprovalCell.findViewById<RelativeLayout>(missingViewId) ?: return@run
            return AbsenceApprovalViewHolder(AbsenceApprovalCellBinding(absenceApprovalCell, approvalEmployeeName, absenceFromDateDay, absenceFromDateMonth, absenceToDateDay, absenceToDateMonth, approvalDurationReason, dateSeparator, startDate))
        }
        // This line is reached only when a lookup inside run failed.
        throw NullPointerException("Missing required view with ID: ".plus(absenceApprovalCell.resources.getResourceName(missingViewId)))
    }

    /**
     * The binding's root becomes the holder's itemView, which the click listener is set on.
     */
    inner class AbsenceApprovalViewHolder(val binding: AbsenceApprovalCellBinding) :
        RecyclerView.ViewHolder(binding.root)

}
