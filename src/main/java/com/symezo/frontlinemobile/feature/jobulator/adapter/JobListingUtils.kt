/*
 * Classifies a listing as multi-day or by its first day's shift type, and maps that to a themed
 * icon or a label string. A listing counts as multi-day only when numberOfDays exceeds 1 and its
 * start and end fall on different calendar dates.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import android.content.res.Resources
import android.util.TypedValue
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing

object JobListingUtils {
    @DrawableRes
    fun resolveShiftIcon(bookingItem: JobListing?, theme: Resources.Theme?): Int {
        val iconId: Int = if (bookingItem?.numberOfDays != null &&
            bookingItem.numberOfDays > 1 &&
            !(JobListingUtils.isSingleDayJob(bookingItem))
        ) {
            R.attr.multiDayIcon
        } else {
            when (bookingItem?.days?.get(0)?.shiftType) {
                1 -> R.attr.fullDayIcon
                2 -> R.attr.halfDayAMIcon
                3 -> R.attr.halfDayPMIcon
                else -> R.attr.customTimeIcon
            }
        }

        val outValue = TypedValue()
        theme?.resolveAttribute(iconId, outValue, true)
        return outValue.resourceId
    }

    @StringRes
    fun getShiftLabelRes(bookingItem: JobListing): Int {
        return if (bookingItem.numberOfDays > 1 && !JobListingUtils.isSingleDayJob(bookingItem)) {
            R.string.multi_day
        } else {
            when (bookingItem.days[0].shiftType) {
                1 -> R.string.job_full_day
                2 -> R.string.job_half_am
                3 -> R.string.job_half_pm
                else -> R.string.jobs_custom
            }
        }
    }

    /**
     * Compares only the date parts. A null job, or both dates null, counts as single-day.
     */
    fun isSingleDayJob(job: JobListing?): Boolean {
        val startDate = job?.startDate?.toLocalDate()
        val endDate = job?.endDate?.toLocalDate()

        return startDate == endDate
    }
}
