package com.symezo.frontlinemobile.calendar

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.symezo.frontlinemobile.R

/**
 * Shown when calendar access was refused for good ("don't ask again"): tells the user that jobs can
 * only be added to the calendar once access is allowed in the device Settings.
 */
class CalendarDeniedActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.calendar_access_denied_title)
        setContentView(R.layout.activity_calendar_denied)
    }
}
