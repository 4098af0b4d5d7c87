package com.symezo.frontlinemobile.feature.timesheets.activity

import android.app.Activity
import android.content.Intent
import android.view.View
import com.symezo.frontlinemobile.model.WeekSummaryDate
import java.util.Arrays

/**
 * Click handler of the timesheet selection screen: [mode] 0 returns the checked dates,
 * any other value clears the selection.
 *
 * @param activity reference to the calling activity
 */
internal class SelectTimesheetsClickListener(
        private val activity: SelectTimesheetsForSubmissionActivity,
        private val mode: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val weekSummaryDates = ArrayList<WeekSummaryDate?>()
                // Without an adapter the array is empty, so the caller gets empty date and state
                // lists.
                val checkedStates = activity.adapter?.selected ?: booleanArrayOf()
                for (i in checkedStates.indices) {
                    if (checkedStates[i]) {
                        // A checked index with no matching date is skipped. The returned dates
                        // then no longer line up by position with checkedStates.
                        activity.selectedWeekSummaryDates?.get(i)?.let { it ->
                            weekSummaryDates.add(it)
                        }
                    }
                }
                val intent = Intent()
                intent.putExtra("weekSummaryDates", weekSummaryDates)

                // The checked states are sent back to the activity that launched ours.
                intent.putExtra("checkedStates", checkedStates)
                activity.setResult(Activity.RESULT_OK, intent)
                activity.finish()
            }
            else -> {
                // Uncheck all checkboxes.
                activity.adapter?.apply {
                    // Clears the adapter's own array in place, so its reference stays the same.
                    Arrays.fill(selected, false)
                    notifyDataSetChanged()
                }
                // Runs after the adapter refresh so the screen reflects the cleared selection.
                activity.updateSelectionUi()
            }
        }
    }
}
