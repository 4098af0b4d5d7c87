package com.symezo.frontlinemobile.feature.premium.ui

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.create.activity.TaskRunnable
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobsFilterType
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsActivity
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsSendListener
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity
import com.symezo.frontlinemobile.feature.timeclock.adapter.PastTimeClockViewHolder
import com.symezo.frontlinemobile.feature.timeclock.adapter.TokenLoadCallback
import com.symezo.frontlinemobile.feature.timeclock.view.TimeClockWidgetView
import com.symezo.frontlinemobile.feature.timesheets.activity.EditTimeEntryActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.SelectTimesheetsForSubmissionActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.SubmitTimesheetCallback
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeEntryActivity
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeSheetsSubmissionActivity
import com.symezo.frontlinemobile.insights.activity.InsightsFilterActivity
import com.symezo.frontlinemobile.insights.activity.InsightsMetricCardFragment
import com.symezo.frontlinemobile.insights.activity.MetricsByMonthActivity
import com.symezo.frontlinemobile.insights.view.InsightsYearPicker
import com.symezo.frontlinemobile.location.activity.LocationDeniedActivity
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity
import com.symezo.frontlinemobile.location.activity.LocationServicesActivity
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetSubmissionRequest
import com.symezo.frontlinemobile.view.charts.BarChartView
import com.google.android.material.datepicker.r_2
import com.google.android.material.textfield.j_2
import com.google.android.material.textfield.s_2
import com.google.firebase.messaging.FirebaseMessaging
import com.instabug.bug.internal.video.c_2
import com.instabug.survey.ui.SurveyActivity
import app.util.DateUtils
import app.dialog.DismissClickListener
import app.modal.DialogClickListener
import permissions.PermissionHelper
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment
import elbevel.ThanksFragment
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Date
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * The Material components' and the bug-reporting SDK's click handlers that were merged into
 * [SwitchClickListener] (date picker, text field end icons, survey and video screens); no file of
 * the app builds them. This file stays out of the build (tools/trial-kept-out.re); the kinds keep
 * their numbers. As merged:
 * One click handler whose behaviour depends on type. target must be the class that type's branch
 * casts it to, or onClick throws ClassCastException. Any type outside 0–20 falls through to the
 * last branch.
 */
class SdkSwitchClickListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            13 -> {
                val datePicker = target as r_2
                datePicker.O.setEnabled(datePicker.C0().c0())
                datePicker.M.toggle()
                datePicker.y = if (datePicker.y != 1) 1 else 0
                datePicker.J0(datePicker.M)
                datePicker.H0()
            }
            14 -> {
                (target as j_2).u()
            }
            15 -> {
                val passwordToggle = target as s_2
                val editText = passwordToggle.f
                if (editText != null) {
                    val selectionEnd = editText.selectionEnd
                    val editText2 = passwordToggle.f
                    // Toggles between hidden and plain text. selectionEnd is read before the swap
                    // and restored after it so the caret stays put. A negative value is not
                    // restored.
                    if (editText2 != null && editText2.transformationMethod is PasswordTransformationMethod) {
                        editText.transformationMethod = null
                    } else {
                        editText.transformationMethod = PasswordTransformationMethod.getInstance()
                    }
                    if (selectionEnd >= 0) {
                        editText.setSelection(selectionEnd)
                    }
                    passwordToggle.q()
                }
            }
            20 -> {
                val surveyActivity = (target as ThanksFragment).activity as SurveyActivity?
                if (surveyActivity != null) {
                    surveyActivity.f(false)
                }
            }
            else -> {
                val fragment: Fragment = target as c_2
                val activity = fragment.activity
                // Back press is sent only when the fragment still has an activity.
                if (activity != null) {
                    activity.onBackPressed()
                }
            }
        }
    }
}
