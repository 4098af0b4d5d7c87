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
 * The kinds of [CaseClickListener] that no file constructs (each screen now runs the same step in
 * its own listener) and that reach members private to those screens. This file stays out of the
 * build (tools/trial-kept-out.re); the kinds keep their numbers.
 */
class UnusedCaseClickListener(val target: Any?, val caseIndex: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        // Any unmatched caseIndex goes to the location-settings branch, including negative values
        // and values above 16.
        when (caseIndex) {
            1 -> {
                val activity = target as DiagnosticsActivity
                try {
                    // The token arrives asynchronously. Success shows the token; failure shows the
                    // exception message, which may be null.
                    FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
                        activity.showMessage(if (task.isSuccessful) task.result else task.exception?.message)
                    }
                } catch (e: Exception) {
                    // Catches exceptions thrown while the token is requested, before any listener
                    // is attached.
                    activity.showMessage(e.message)
                }
            }
            2 -> {
                val activity = target as TimeClockEventDetailsActivity
                val builder = AlertDialog.Builder(activity)
                builder.setTitle(R.string.delete_event_confirmation_title)
                builder.setMessage(R.string.delete_event_confirmation_message)
                // deleteEvent runs only after confirmation; cancel only dismisses the dialog.
                builder.setPositiveButton(R.string.ok) { _, _ -> activity.deleteEvent() }
                builder.setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                builder.create().show()
            }
            3 -> {
                val activity = target as TimeEventActivity
                activity.scheduleOpened = true
                val intent = Intent(activity, TimeEventScheduleActivity::class.java)
                    .putExtra("timeAttendanceDetails", activity.timeAttendanceDetails)
                activity.startActivity(intent)
            }
            4 -> {
                val timeClockWidgetView = target as TimeClockWidgetView
                val mobileConfiguration = timeClockWidgetView.sessionStorageService.mobileConfiguration
                // With NTP enabled, the click is handed to UpdateClockStateCoroutine in the
                // activity's lifecycle scope, so the work is cancelled with the activity.
                // Otherwise the current event is submitted directly.
                if (mobileConfiguration != null && mobileConfiguration.isNTPEnableForTimeClock) {
                    timeClockWidgetView.activity.lifecycleScope.launch(
                        block = UpdateClockStateCoroutine(timeClockWidgetView, null)
                    )
                } else {
                    // A disabled button receives no clicks, so further taps cannot reach this
                    // branch while the submission runs.
                    timeClockWidgetView.disableClockButton()
                    timeClockWidgetView.activity.clockActionInProgress = true
                    timeClockWidgetView.submitClockEvent(timeClockWidgetView.currentClockEvent)
                }
            }
            5 -> {
                val timeEntryActivity = target as TimeEntryActivity
                timeEntryActivity.timePickerShown = true
                val text = timeEntryActivity.timeTextView().text
                val bundle = Bundle()
                // An empty field opens the picker without argTime. Non-empty text must match "h:mm
                // a", e.g. "9:05 AM"; other text makes LocalTime.parse throw
                // IllegalArgumentException.
                if (text?.toString() != null && text.toString().isNotEmpty()) {
                    val formatter = DateTimeFormatterBuilder().appendPattern("h:mm a").toFormatter()
                    bundle.putSerializable("argTime", LocalTime.parse(text.toString(), formatter))
                }
                val timePickerFragment = TimePickerFragment()
                timePickerFragment.arguments = bundle
                timePickerFragment.show(timeEntryActivity.supportFragmentManager, "TimePickerFragment")
            }
            8 -> {
                val picker = target as InsightsYearPicker
                val selectedIndex = picker.selectedIndex
                // Steps back one entry in years. The listener fires only if selectedIndex really
                // changed, e.g. 3 becomes 2 and onYearSelected receives years[2].
                picker.setSelection(picker.selectedIndex - 1)
                val newIndex = picker.selectedIndex
                if (selectedIndex != newIndex) {
                    picker.yearSelectedListener?.onYearSelected(picker.years[newIndex], newIndex)
                }
            }
            9 -> {
                // Cases 9 and 11 differ only in the spinner type cast. A toast is shown only when
                // a message is set.
                val spinner: AbstractSpinner = target as FLSimpleSpinner
                if (spinner.toastMessage != null) {
                    AppToast.show(v.context, spinner.toastMessage!!, 1)
                }
            }
            11 -> {
                val spinner: AbstractSpinner = target as FLTwoLineSpinner
                if (spinner.toastMessage != null) {
                    AppToast.show(v.context, spinner.toastMessage!!, 1)
                }
            }
            12 -> {
                val doubleBarChartView = target as FLDoubleBarChartView
                // -1 means no bar is selected; the listener receives the same value.
                doubleBarChartView.selectedBarIndex = -1
                doubleBarChartView.listener?.selectCell(-1)
            }
            else -> {
                val activity = target as LocationServicesActivity
                // No launch once the activity is stopped. The result comes back through
                // locationSettingsLauncher.
                if (!activity.isStopped) {
                    val intent = Intent("android.settings.LOCATION_SOURCE_SETTINGS")
                    activity.locationSettingsLauncher.launch(intent)
                }
            }
        }
    }
}
