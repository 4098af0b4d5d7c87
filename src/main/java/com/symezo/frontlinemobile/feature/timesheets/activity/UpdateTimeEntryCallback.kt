/*
 * Once a token arrives, this builds an update request holding the activity's timesheet with the
 * edited event swapped in by id. It uploads the request through TimesheetUploader on the io
 * scheduler and handles the outcome on the main thread. On success it puts the save menu items
 * back, shows a toast, sets result code 2 with the returned timesheet, and posts a runnable that
 * finishes the screen. On failure it puts the menu items back and shows a dialog with the error
 * message. Because the activity is assigned to a TimeEntryActivity variable, EditTimeEntryActivity
 * must be a subtype of it.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import android.widget.Toast
import android.content.Intent
import androidx.appcompat.app.AlertDialog
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.TATimesheet
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.service.API.TimeEventAPI
import com.symezo.frontlinemobile.service.TimeSheetService
import com.symezo.frontlinemobile.service.TimesheetUploader
import io.reactivex.Single
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.Serializable
import auth.TokenCallback

/**
 * Sends the edited time event of [activity] to the backend and reports the outcome.
 */
internal class UpdateTimeEntryCallback(
        private val activity: EditTimeEntryActivity
) : TokenCallback {

    val userPin: String? = null

    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val disposable = activity.disposable

        val context: TimeEntryActivity = activity
        val timeSheetService: TimeSheetService = context.timeSheetService
        val timesheetCopy: TATimesheet = context.timesheet
        val timeEventCopy: TimeSheetTimeClockEvent = activity.event

        // The !! throws a NullPointerException when no organization is selected, before any
        // request is built or sent.
        val employeeId = timeSheetService.userProductsService.getSelectedOrganizationId()!!
        val dateCopy = timesheetCopy.date
        // The request carries a single-timesheet list.
        val mainTimesheetUpdateRequest = TimeEventAPI.TATimesheetUpdateRequest()
        val timesheetUpdates = ArrayList<TATimesheet>()
        timesheetUpdates.add(timesheetCopy)

        // Replace timeEvent in timesheetCopy with timeEventCopy.
        val timeEvents = timesheetCopy.timeClockEvents
        // The swap happens only when the events list is an ArrayList at runtime; any other list
        // type is sent unchanged.
        if (timeEvents is ArrayList<*>) {
            val eventsArrayList = timeEvents as ArrayList<TimeSheetTimeClockEvent>
            val len = eventsArrayList.size
            for (i in 0 until len) {
                val entry = eventsArrayList[i]
                // Only the first event with a matching id is replaced. If none matches, the
                // timesheet is sent without the edited event.
                if (entry.id == timeEventCopy.id) {
                    eventsArrayList[i] = timeEventCopy
                    break
                }
            }
        }
        mainTimesheetUpdateRequest.timesheets = timesheetUpdates

        // The PIN is only sent when one is set.
        val userPin = userPin
        if (userPin != null) {
            mainTimesheetUpdateRequest.userPin = userPin
        }

        // Subscribes on the io scheduler and delivers on the main thread, because both handlers change
        // menu items, toasts and dialogs.
        disposable.add(Single.create(TimesheetUploader(timeSheetService, tokenResponse, employeeId, mainTimesheetUpdateRequest, dateCopy, 0))
                .map { it as List<TATimesheet> }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { responseTimeSheets: List<TATimesheet> ->
                            // On success, log the event, show a toast and hand the updated timesheet back to the caller.
                            context.analyticsService.logStringEvent(activity.resources, R.string.event_update_time_event)
                            // Both menu items are nullable and checked first. Both handlers show
                            // the save item again and hide the progress item.
                            if (context.saveMenuItem != null) {
                                context.saveMenuItem!!.isVisible = true
                            }
                            if (context.saveProgressMenuItem != null) {
                                context.saveProgressMenuItem!!.isVisible = false
                            }
                            AppToast.ToastHelper.showResourceToast(activity, R.string.update_time_event_success_message, Toast.LENGTH_SHORT)

                            // Return the updated timesheet to the parent view.
                            val dataBack = Intent()
                            // Only the first returned timesheet is passed back to the caller.
                            dataBack.putExtra("time_entry_activity_timesheet_out", responseTimeSheets[0] as Serializable)
                            // The result code is 2, not Activity.RESULT_OK (-1), so the caller
                            // must check for 2 to see this update.
                            activity.setResult(2, dataBack)
                            // Posting to the button's view queues the finish, so it runs after
                            // this callback returns.
                            activity.deleteEventButton.post(FinishActivityRunnable(activity, 1))
                        },
                        { error: Throwable ->
                            if (context.saveMenuItem != null) {
                                context.saveMenuItem!!.isVisible = true
                            }
                            if (context.saveProgressMenuItem != null) {
                                context.saveProgressMenuItem!!.isVisible = false
                            }
                            // Display error dialog
                            val errorTitle: String = error.message
                                    ?: activity.getString(R.string.update_time_event_failure_message)
                            val errorDialog = AlertDialog.Builder(activity)
                            errorDialog.setMessage(errorTitle)
                            errorDialog.setPositiveButton(R.string.ok, DismissDialogListener(activity, 1))
                            errorDialog.create().show()
                        }
                ))
    }
}
