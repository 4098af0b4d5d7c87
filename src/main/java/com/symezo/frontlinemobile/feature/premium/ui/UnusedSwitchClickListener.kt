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
 * The kinds of [SwitchClickListener] that no file constructs (each screen now runs the same step in
 * its own listener) and that reach members private to those screens. This file stays out of the
 * build (tools/trial-kept-out.re); the kinds keep their numbers.
 */
class UnusedSwitchClickListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            2 -> {
                val pastTimeClockViewHolder = target as PastTimeClockViewHolder
                val pastTimeClockEvent = pastTimeClockViewHolder.event
                // Falls back to the current date-time when there is no event or parsing yields
                // null, so the token callback never gets a null date.
                var parseDateTime: LocalDateTime? = if (pastTimeClockEvent != null) DateUtils.parseDateTime(pastTimeClockEvent.timesheetDateString, "MM/dd/yyy") else null
                if (parseDateTime == null) {
                    parseDateTime = LocalDateTime()
                }
                pastTimeClockViewHolder.mTokenManager.requestAuthTokens(TokenLoadCallback(pastTimeClockViewHolder, parseDateTime))
            }
            4 -> {
                val timeEntryActivity = target as TimeEntryActivity
                // Set before the picker is shown, so the flag is already in place when a picked
                // time comes back.
                timeEntryActivity.isEditingOutTime = true
                val text: CharSequence? = timeEntryActivity.getOutTime().text
                val bundle = Bundle()
                // An empty out time opens the picker without argTime. Non-empty text must match
                // h:mm a, e.g. "5:30 PM", or LocalTime.parse throws.
                if (text != null && text.toString().length > 0) {
                    bundle.putSerializable("argTime", LocalTime.parse(text.toString(), DateTimeFormatterBuilder().appendPattern("h:mm a").toFormatter()))
                }
                val timePickerFragment = TimePickerFragment()
                timePickerFragment.arguments = bundle
                timePickerFragment.show(timeEntryActivity.supportFragmentManager, "TimePickerFragment")
            }
            7 -> {
                val timeSheetsSubmissionActivity = target as TimeSheetsSubmissionActivity
                val selectedWeekSummaryDates = timeSheetsSubmissionActivity.getSelectedWeekSummaryDates()
                val submittableTimesheets = ArrayList<TATimesheet>()
                val iterator = selectedWeekSummaryDates.iterator()
                while (iterator.hasNext()) {
                    for (timesheet in iterator.next().timesheets) {
                        val statusDescription = timesheet.statusDescription
                        // Only Pending or Rejected timesheets from the selected weeks are
                        // submitted. Any other status is left out without notice.
                        if ("Pending" == statusDescription || "Rejected" == statusDescription) {
                            submittableTimesheets.add(timesheet)
                        }
                    }
                }
                // With nothing submittable, a toast is shown and no request or token fetch is
                // made.
                if (submittableTimesheets.isEmpty()) {
                    AppToast.ToastHelper.showTextToast(timeSheetsSubmissionActivity, timeSheetsSubmissionActivity.getString(R.string.timesheet_submit_error), 0)
                } else {
                    // 0 is View.VISIBLE. The progress bar is shown before the asynchronous token
                    // fetch starts.
                    timeSheetsSubmissionActivity.progressBar.visibility = 0
                    val userPin = timeSheetsSubmissionActivity.userPintText.text.toString()
                    val userComments = timeSheetsSubmissionActivity.timesheetsComments.text.toString()
                    val timeSheetSubmissionRequest = TimeSheetSubmissionRequest()
                    timeSheetSubmissionRequest.setTimesheets(submittableTimesheets)
                    timeSheetSubmissionRequest.setUserPin(userPin)
                    timeSheetSubmissionRequest.setUserComments(userComments)
                    timeSheetSubmissionRequest.setUserConfirmed(timeSheetsSubmissionActivity.checkBox.isChecked)
                    var date: Date? = null
                    val timesheets = timeSheetSubmissionRequest.timesheets
                    if (timesheets != null) {
                        // The list is non-empty here, so index 0 exists. The first timesheet's
                        // date anchors the week.
                        val firstTimesheet = timesheets[0]
                        if (firstTimesheet != null) {
                            date = firstTimesheet.date
                        }
                    }
                    val fromDateFields = LocalDate.fromDateFields(date)
                    val i = timeSheetsSubmissionActivity.dayIndexOfCurrentWorkWeek
                    // Steps back to the nearest day, on or before that date, whose Joda dayOfWeek
                    // (1 = Monday … 7 = Sunday) equals dayIndexOfCurrentWorkWeek. E.g. Wednesday
                    // (3) with index 5 gives -2, plus 7 = 5 days back to the previous Friday. With
                    // index 1 it is 2 days back to Monday.
                    var daysBack = fromDateFields.dayOfWeek - i
                    val minusDays: LocalDate
                    if (daysBack >= 0) {
                        minusDays = fromDateFields.minusDays(daysBack)
                    } else {
                        daysBack += 7
                        minusDays = fromDateFields.minusDays(daysBack)
                    }
                    timeSheetsSubmissionActivity.mTokenManager.requestAuthTokens(SubmitTimesheetCallback(timeSheetsSubmissionActivity, timeSheetSubmissionRequest, minusDays))
                }
            }
            10 -> {
                val insightsYearPicker = target as InsightsYearPicker
                val selectedIndex = insightsYearPicker.getSelectedIndex()
                // Moves one year forward. The listener fires only if the selected index actually
                // changed, so a setSelection that leaves it in place reports nothing.
                insightsYearPicker.setSelection(insightsYearPicker.getSelectedIndex() + 1)
                val selectedIndex2 = insightsYearPicker.getSelectedIndex()
                if (selectedIndex != selectedIndex2) {
                    val listener = insightsYearPicker.listener
                    if (listener != null) {
                        listener.onYearSelected(insightsYearPicker.years[selectedIndex2], selectedIndex2)
                    }
                }
            }
            12 -> {
                val barChartView = target as BarChartView
                // Chart and adapter both get -1 so their selected indexes stay in step.
                barChartView.selectedIndex = -1
                val barChartAdapter = barChartView.adapter
                if (barChartAdapter != null) {
                    barChartAdapter.setSelectedIndex(-1)
                }
            }
            18 -> {
                val locationPermissionActivity = target as LocationPermissionActivity
                if (!locationPermissionActivity.isStopped) {
                    // Reading the bridge fails fast when it has not been injected yet
                    locationPermissionActivity.permissionCheckerBridge
                    // If the permission is already granted, the prompted flag is saved and the
                    // screen closes without asking again. Otherwise, 927 identifies this request
                    // in the permission result callback.
                    if (!PermissionHelper.hasPermission(locationPermissionActivity, "android.permission.ACCESS_FINE_LOCATION")) {
                        locationPermissionActivity.permissionCheckerBridge
                        val permissions = arrayOf("android.permission.ACCESS_FINE_LOCATION")
                        WeakReference(locationPermissionActivity)
                        ActivityCompat.requestPermissions(locationPermissionActivity, permissions, 927)
                    } else {
                        locationPermissionActivity.sharedPreferencesService.saveValue(1, "promptedForFineLocationPermission")
                        locationPermissionActivity.finish()
                    }
                }
            }
        }
    }
}
