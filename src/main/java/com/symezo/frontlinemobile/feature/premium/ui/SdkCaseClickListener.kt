package com.symezo.frontlinemobile.feature.premium.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventScheduleActivity
import com.symezo.frontlinemobile.feature.timeclock.view.TimeClockWidgetView
import com.symezo.frontlinemobile.feature.timeclock.view.UpdateClockStateCoroutine
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeEntryActivity
import com.symezo.frontlinemobile.insights.activity.AbsenceFillRatesFragment
import com.symezo.frontlinemobile.insights.view.InsightsYearPicker
import com.symezo.frontlinemobile.location.activity.LocationDeniedActivity
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity
import com.symezo.frontlinemobile.location.activity.LocationServicesActivity
import com.symezo.frontlinemobile.view.FLSimpleSpinner
import com.symezo.frontlinemobile.view.FLTwoLineSpinner
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChartView
import com.symezo.common.view.AbstractSpinner
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment
import survey.SurveyPageFragment
import com.google.android.material.textfield.d_2
import com.google.firebase.messaging.FirebaseMessaging
import com.instabug.survey.ui.SurveyActivity
import kotlinx.coroutines.launch
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * The Material text field's and the bug-reporting SDK's survey click handlers that were merged
 * into [CaseClickListener]; no file of the app builds them. This file stays out of the build
 * (tools/trial-kept-out.re); the kinds keep their numbers.
 */
class SdkCaseClickListener(val target: Any?, val caseIndex: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseIndex) {
            13 -> {
                val textInputDelegate = target as d_2
                val editText = textInputDelegate.i
                // Nothing happens when i is null.
                if (editText != null) {
                    editText.text?.clear()
                    textInputDelegate.q()
                }
            }
            14 -> {
                // A detached fragment has a null activity, so nothing happens. A host of any other
                // type throws ClassCastException.
                val surveyActivity = (target as SurveyPageFragment).activity as SurveyActivity?
                surveyActivity?.k(true)
            }
        }
    }
}
