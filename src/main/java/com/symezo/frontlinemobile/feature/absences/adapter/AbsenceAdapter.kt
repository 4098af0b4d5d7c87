/*
 * Flattens a month-grouped absence bucket into one list of month header rows and absence rows, and
 * binds that list to a RecyclerView. The init block builds `items` once. `getItemViewType` returns
 * each row's enum ordinal, `onCreateViewHolder` uses it to inflate a header or absence cell, and
 * `onBindViewHolder` casts the holder to match. Every row passes its adapter position to the
 * `AbsenceClickListener`. Absence rows show the entitlement, day number, weekday, duration, a date
 * range for multi-day requests, and an icon resolved from the theme.
 */
package com.symezo.frontlinemobile.feature.absences.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.databinding.CellAbsencesBinding
import com.symezo.frontlinemobile.databinding.HeaderAbsencesBinding
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBucketBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceListItem
import com.symezo.frontlinemobile.feature.absences.model.AbsenceListItemType
import com.symezo.frontlinemobile.feature.absences.model.AbsenceShiftType
import com.symezo.frontlinemobile.util.formatAbsenceDuration

import app.util.DateUtils

import java.text.DateFormatSymbols

import org.joda.time.LocalDate
import app.util.ThemeUtils

/**
 * An `itemCount` of -1 shows every built row; any other value is returned unchanged as the count,
 * so it must not exceed `items.size` or binding would index past the list.
 */
class AbsenceAdapter(getAbsencesBFF: AbsenceBucketBFF, private val itemCount: Int,
                     private val clickListener: AbsenceClickListener) : RecyclerView.Adapter<RecyclerView.ViewHolder?>() {
    /**
     * Holds header and absence rows in month order, each month's header directly before its
     * absences; it is assigned once in init and never changed.
     */
    val items: ArrayList<AbsenceListItem>

    override fun getItemCount(): Int {
        return if (itemCount == -1) items.size else itemCount
    }

    override fun getItemViewType(position: Int): Int {
        // A row whose type is null maps to ordinal 0.
        return items[position].type?.ordinal ?: 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (item.type === AbsenceListItemType.HEADER) {
            val headerHolder = holder as HeaderViewHolder
            headerHolder.titleText.text = item.headerTitle
            // The position captured here is the one at bind time, and it is what the listener
            // receives.
            headerHolder.itemView.setOnClickListener { clickListener.onItemClick(position) }
        } else {
            val absenceViewHolder = holder as AbsenceViewHolder
            val absence = item.absence
            val context = absenceViewHolder.itemView.context
            absenceViewHolder.itemView.setOnClickListener { clickListener.onItemClick(position) }
            // The request's `absenceCount` is passed alongside the absence so the duration text
            // can account for multi-day requests.
            val duration = formatAbsenceDuration(
                absence, absence?.absenceRequest?.absenceCount,
                context.resources)
            val date = LocalDate.fromDateFields(absence?.date)

            //Setup the row with the details of this absence
            absenceViewHolder.entitlementText.text = absence?.entitlement?.name
            absenceViewHolder.dayText.text = date.dayOfMonth.toString()
            // The "EEE" pattern gives the abbreviated weekday name, such as "Mon".
            absenceViewHolder.weekDayText.text = DateUtils.formatDate(date, "EEE")
            absenceViewHolder.durationText.text = duration
            // The empty default leaves the range view hidden for single-day absences.
            var dateRangeString: String? = ""
            val absenceRequestBFF = absence?.absenceRequest
            // A range is shown only when the request covers more than one absence; a null count
            // counts as 0.
            if (absenceRequestBFF != null && (absenceRequestBFF.absenceCount ?: 0) > 1) {
                try {
                    val startDate = LocalDate.fromDateFields(absenceRequestBFF.startDate)
                    val endDate = LocalDate.fromDateFields(absenceRequestBFF.endDate)
                    dateRangeString = DateUtils.formatDate(startDate, "EEE, MMM d")
                    // The end date drops its month when the year and month match the start's. For
                    // example, "EEE, MMM d" + " - d, yyyy" in that case, else " - MMM d, yyyy".
                    dateRangeString += if (startDate.year == endDate.year && startDate.monthOfYear == endDate.monthOfYear) {
                        " - " + DateUtils.formatDate(endDate, "d, yyyy")
                    } else {
                        " - " + DateUtils.formatDate(endDate, "MMM d, yyyy")
                    }
                } catch (e: Exception) {
                    // Any failure while building the range sets it to null, which hides the range
                    // view below.
                    dateRangeString = null
                    e.message
                }
            }
            // Both null and empty strings fall to the GONE branch.
            if (dateRangeString?.isNotEmpty() == true) {
                absenceViewHolder.rangeText.text = dateRangeString
                absenceViewHolder.rangeText.visibility = View.VISIBLE
            } else {
                absenceViewHolder.rangeText.visibility = View.GONE
            }
            // The theme is needed to turn icon attributes into drawable resource ids.
            val theme = context.theme!!
            absenceViewHolder.iconView.visibility = View.VISIBLE

            //This is a multiday absence
            if (absence != null && absence.absenceRequest != null && (absence.absenceRequest!!.absenceCount ?: 0) > 1) {
                absenceViewHolder.iconView.setBackground(context.getDrawable(ThemeUtils.resolveThemeValue(theme, R.attr.multiDayIcon, true).resourceId))
            } else {
                // A null absence or any unlisted shift type gets the custom-time icon.
                when (absence?.shiftType) {
                    AbsenceShiftType.FULL_DAY -> absenceViewHolder.iconView.setBackground(context.getDrawable(ThemeUtils.resolveThemeValue(theme, R.attr.fullDayIcon, true).resourceId))
                    AbsenceShiftType.HALF_DAY_AM -> absenceViewHolder.iconView.setBackground(context.getDrawable(ThemeUtils.resolveThemeValue(theme, R.attr.halfDayAMIcon, true).resourceId))
                    AbsenceShiftType.HALF_DAY_PM -> absenceViewHolder.iconView.setBackground(context.getDrawable(ThemeUtils.resolveThemeValue(theme, R.attr.halfDayPMIcon, true).resourceId))
                    else -> absenceViewHolder.iconView.setBackground(context.getDrawable(ThemeUtils.resolveThemeValue(theme, R.attr.customTimeIcon, true).resourceId))
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Only the `HEADER` ordinal inflates a header; every other view type inflates an absence
        // cell.
        return if (viewType == AbsenceListItemType.HEADER.ordinal) {
            val headerAbsences: HeaderAbsencesBinding = HeaderAbsencesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            // The lateinit views are assigned inside `apply` before the holder is returned, so
            // `onBindViewHolder` can read them.
            HeaderViewHolder(headerAbsences.root).apply {
                titleText = headerAbsences.absencesHeaderText
            }
        } else {
            val cellAbsences: CellAbsencesBinding = CellAbsencesBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            AbsenceViewHolder(cellAbsences.root).apply {
                durationText = cellAbsences.absenceDuration
                entitlementText = cellAbsences.absenceType
                weekDayText = cellAbsences.absenceWeekDay
                dayText = cellAbsences.absenceDate
                rangeText = cellAbsences.absenceRange
                iconView = cellAbsences.circleImage
            }
        }
    }

    class HeaderViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var titleText: TextView
    }

    class AbsenceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        lateinit var durationText: TextView
        lateinit var entitlementText: TextView
        lateinit var weekDayText: TextView
        lateinit var dayText: TextView
        lateinit var rangeText: TextView
        lateinit var iconView: ImageView
    }

    interface AbsenceClickListener  {
        fun onItemClick(position: Int)
    }

    /**
     * Builds `items` from the bucket. `absencesByMonth` and each month's absences must be
     * non-null, or the `!!` operator throws.
     */
    init {
        val listItems = ArrayList<AbsenceListItem>()
        // Destructuring takes the first component as a 1-based month and the third as its
        // absences; the second is ignored.
        for ((month, _, absences) in getAbsencesBFF.absencesByMonth!!) {
            // The month is shifted to a 0-based index into the default-locale month names. For
            // example, month 3 gives index 2, which is "March" in English.
            val monthName: String = DateFormatSymbols().months.get(month - 1)

            //Add our header
            listItems.add(AbsenceListItem().apply {
                type = AbsenceListItemType.HEADER
                headerTitle = monthName
            })

            //Then map our absence items
            for (absence in absences!!) {
                val listItem = AbsenceListItem()
                listItem.type = AbsenceListItemType.ABSENCE
                listItem.absence = absence

                listItems.add(listItem)
            }
        }
        items = listItems
    }
}
