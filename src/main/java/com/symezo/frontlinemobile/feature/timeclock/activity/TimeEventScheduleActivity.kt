/*
 * Shows a schedule screen for the TimeAttendanceDetails passed in the launching intent, on top of
 * a bottom navigation activity. onCreate sets the action bar title and up navigation, reads the
 * details and hands them to TimeAttendanceScreenLambda inside a MaterialTheme as Compose content.
 */
package com.symezo.frontlinemobile.feature.timeclock.activity

import android.os.Bundle
import androidx.compose.material3.MaterialTheme
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.feature.timeclock.model.TimeAttendanceDetails
import com.symezo.frontlinemobile.util.CompatUtils
import app.compose.ComposeActivityUtils

class TimeEventScheduleActivity : BottomNavActivity() {
    @Override
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        supportActionBar?.setTitle(R.string.schedule_text)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        // The extra is read as nullable, so a missing "timeAttendanceDetails" entry reaches the
        // screen as null.
        val details =
            CompatUtils.getSerializableExtraCompat(
                intent,
                "timeAttendanceDetails",
                TimeAttendanceDetails::class.java
            )
                as TimeAttendanceDetails?

        ComposeActivityUtils.setComposeContent(this) {
            MaterialTheme { TimeAttendanceScreenLambda(details)() }
        }
    }

    @Override
    override fun getScreenName(): String {
        return getString(R.string.schedule_activity_tracking_screen_name)
    }
}
