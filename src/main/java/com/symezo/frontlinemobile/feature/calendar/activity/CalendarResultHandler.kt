/*
 * Refreshes the calendar after other screens finish. As an Rx Consumer, it ignores the emitted
 * value and reloads the month containing today. As an activity-result callback, it reacts only to
 * RESULT_OK carrying a canceled JobListing: it jumps to that job's month and replays a click on
 * the last view recorded by CalendarViewListener.onViewEvent.
 */
package com.symezo.frontlinemobile.feature.calendar.activity

import android.app.Activity.RESULT_OK
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.util.getSerializableExtraCompat
import org.joda.time.LocalDate
import io.reactivex.functions.Consumer

class CalendarResultHandler(private val activity: CalendarActivity) :
    ActivityResultCallback<ActivityResult>, Consumer<Any> {
    override fun accept(unused: Any) {
        // withDayOfMonth(1) turns today into the first day of the current month, which
        // showEventsForMonth receives as the month key.
        activity.showEventsForMonth(LocalDate().withDayOfMonth(1), true)
    }

    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val returnIntent = result.data
            var canceledListing: JobListing? = null
            val objectExtra =
                returnIntent?.getSerializableExtraCompat(
                    "canceledScheduledJob",
                    JobListing::class.java
                )
            // A missing intent, a missing extra or an extra of another type leaves canceledListing
            // null, so the calendar is left unchanged.
            if (objectExtra is JobListing) {
                canceledListing = objectExtra
            }
            if (canceledListing != null) {
                activity.calendarView.isSelected = false
                val canceledDate = canceledListing.startDate
                // A job starting on the 17th is shown with the month that begins on the 1st.
                activity.showEventsForMonth(canceledDate.withDayOfMonth(1).toLocalDate(), false)
                activity.spareView?.performClick()
            }
        }
    }
}
