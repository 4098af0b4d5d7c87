/*
 * Routes clicks from many screens through one View.OnClickListener, choosing a branch by the
 * integer type fixed at construction. Each branch casts target to one screen or view class, then
 * opens an activity, shows a dialog, updates selection state, forwards to a listener, or finishes
 * the activity. onClick never changes the listener's own fields, so one instance can handle
 * repeated clicks. target is held in a plain field for as long as the view keeps this listener.
 */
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
import com.google.firebase.messaging.FirebaseMessaging
import app.util.DateUtils
import app.dialog.DismissClickListener
import app.modal.DialogClickListener
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder
import java.lang.ref.WeakReference
import java.util.Arrays
import java.util.Date
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * One click handler whose behaviour depends on type. target must be the class that type's branch
 * casts it to, or onClick throws ClassCastException. Any other type does nothing.
 */
class SwitchClickListener(@JvmField val target: Any, @JvmField val type: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        when (type) {
            // Repeats the sheet's POST_DATE selection using its public fields, compared against
            // the literal 1: a bundle holding 1 leaves the sheet open, while any other value, or
            // no bundle, notifies the listener and dismisses.
            0 -> {
                val sortOptionsBottomSheet = target as SortOptionsBottomSheet
                val jobsFilterType = JobsFilterType.POST_DATE
                val arguments = sortOptionsBottomSheet.arguments
                if (arguments == null || 1 != arguments.getInt("JobsFilterType")) {
                    val sortOptionsListener = sortOptionsBottomSheet.listener
                    if (sortOptionsListener != null) {
                        sortOptionsListener.onSortOptionSelected(jobsFilterType)
                    }
                    sortOptionsBottomSheet.dismiss()
                }
            }
            1 -> {
                val diagnosticsActivity = target as DiagnosticsActivity
                // Fetches the Firebase Messaging registration token asynchronously;
                // DiagnosticsSendListener gets the finished task along with the activity, so the
                // rest happens after onClick returns.
                FirebaseMessaging.getInstance().token.addOnCompleteListener(DiagnosticsSendListener(diagnosticsActivity))
            }
            3 -> {
                val timeClockWidgetView = target as TimeClockWidgetView
                // putExtra returns the same Intent, so putExtra is the intent, already carrying
                // the time-attendance details under "loginObjectKey".
                val putExtra = Intent(timeClockWidgetView.context, TimeEventActivity::class.java).putExtra("loginObjectKey", timeClockWidgetView.timeAttendanceDetails)
                val mostRecentClockEvent = timeClockWidgetView.mostRecentClockEvent
                // Exactly one of the two event extras is added: the latest clock event if there is
                // one, otherwise the scheduled event.
                if (mostRecentClockEvent != null) {
                    putExtra.putExtra("passedInEvent", mostRecentClockEvent)
                } else {
                    putExtra.putExtra("SCHEDULED_EVENT", timeClockWidgetView.scheduledEvent)
                }
                // Started from the widget view's context, not from an activity passed in.
                timeClockWidgetView.context.startActivity(putExtra)
            }
            5 -> {
                val editTimeEntryActivity = target as EditTimeEntryActivity
                val builder = AlertDialog.Builder(editTimeEntryActivity)
                builder.setTitle(R.string.delete_event_confirmation_title)
                builder.setMessage(R.string.delete_event_confirmation_message)
                // OK hands the activity to DialogClickListener with code 9 and Cancel uses
                // DismissClickListener with code 10; this branch itself only asks for
                // confirmation.
                builder.setPositiveButton(R.string.ok, DialogClickListener(editTimeEntryActivity, 9))
                builder.setNegativeButton(R.string.cancel, DismissClickListener(10))
                builder.create().show()
            }
            6 -> {
                val selectTimesheetsForSubmissionActivity = target as SelectTimesheetsForSubmissionActivity
                val timeSheetWeekSummaryAdapter = selectTimesheetsForSubmissionActivity.adapter
                if (timeSheetWeekSummaryAdapter != null) {
                    // Sets every row's flag in the adapter's selected array in place, then redraws
                    // all rows.
                    Arrays.fill(timeSheetWeekSummaryAdapter.selected, true)
                    timeSheetWeekSummaryAdapter.notifyDataSetChanged()
                }
                // Runs even when the adapter is null, so the selection UI refreshes either way.
                selectTimesheetsForSubmissionActivity.updateSelectionUi()
            }
            8 -> {
                val metricsByMonthActivity = target as MetricsByMonthActivity
                val intent = Intent(metricsByMonthActivity, InsightsFilterActivity::class.java)
                // Launched through the activity's registered launcher, so the chosen filter comes
                // back to that activity's result callback.
                metricsByMonthActivity.resultLauncher.launch(intent)
            }
            9 -> {
                val insightsMetricCardFragment = target as InsightsMetricCardFragment
                val cardClickListener = insightsMetricCardFragment.listener
                if (cardClickListener != null) {
                    // Sends the card's query, formatter and title as they are when clicked;
                    // without a listener the click does nothing.
                    cardClickListener.onSelectionChanged(insightsMetricCardFragment.queryValue, insightsMetricCardFragment.formatterValue, insightsMetricCardFragment.titleText)
                }
            }
            11 -> {
                // target must itself be a View.OnClickListener; the TaskRunnable is posted to the
                // view's queue and runs on the main thread 250 ms later.
                view.postDelayed(TaskRunnable(3, target as View.OnClickListener, view), 250L)
            }
            16 -> {
                val expandableGroupViewHolderBase = target as GroupViewHolder
                val groupItemListener = expandableGroupViewHolderBase.listener
                if (groupItemListener != null) {
                    // adapterPosition can be RecyclerView.NO_POSITION (-1) when the holder is no
                    // longer bound, and it is passed on unchanged.
                    groupItemListener.onGroupClick(expandableGroupViewHolderBase.adapterPosition)
                }
            }
            17 -> {
                val locationDeniedActivity = target as LocationDeniedActivity
                // When the activity is stopped, the click neither opens settings nor finishes the
                // activity.
                if (!locationDeniedActivity.isStopped) {
                    val intent = Intent()
                    intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS")
                    // A package: URI with the app's own package name opens that app's details page
                    // in system settings.
                    intent.setData(Uri.fromParts("package", locationDeniedActivity.packageName, null))
                    locationDeniedActivity.startActivity(intent)
                    locationDeniedActivity.finish()
                }
            }
            19 -> {
                val locationServicesActivity: Activity = target as LocationServicesActivity
                // Result code 100 with an empty intent; the caller can tell this outcome only by
                // the code.
                locationServicesActivity.setResult(100, Intent())
                locationServicesActivity.finish()
            }
        }
    }
}
