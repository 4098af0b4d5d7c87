/*
 * Entry composable for the time-attendance screen: it holds the details given at construction and,
 * when invoked, fills a full-size Surface with either the schedule group list or the
 * empty-schedule message.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails

class TimeAttendanceScreenLambda(private val details: TimeAttendanceDetails?) {
    @Composable
    operator fun invoke() {
        Surface(
            modifier = Modifier.fillMaxSize(),
        ) {
            // The Context is read from the composition here and handed down, so the theme lookups
            // in both content objects use this screen's themed Context.
            val context = LocalContext.current
            // Show the schedule list only when there is at least one group, otherwise the empty state
            if (this@TimeAttendanceScreenLambda.details != null && this@TimeAttendanceScreenLambda.details.scheduleGroups.isNotEmpty()) {
                ScheduleGroupContent.showScheduleGroups(context, this@TimeAttendanceScreenLambda.details.scheduleGroups)
            } else {
                NoScheduleContent.showEmptySchedule(context)
            }
        }
    }
}
