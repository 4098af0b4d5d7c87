/*
 * Attaches the screen's pending time clock event to its timesheet and uploads that one timesheet
 * once a token arrives. The upload runs on the IO scheduler. Its result comes back on the main
 * thread to AddTimeEntrySuccess, or through Function1Adapter to AddTimeEntryFailure. The observer
 * is kept in the activity's disposable.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import io.reactivex.Single

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import auth.TokenCallback
import com.symezo.frontlinemobile.feature.home.activity.ValuePredicateAdapter
import com.symezo.frontlinemobile.model.TimeSheetTimeClockEvent
import com.symezo.frontlinemobile.service.TimesheetUploader
import com.symezo.frontlinemobile.token.model.TokenResponseVO

class AddTimeEntryCallback(
    private val activity: AddTimeEntryActivity
) : TokenCallback {

    override fun onTokenReceived(tokenResponse: TokenResponseVO) {
        val disposable = activity.disposable
        val service = activity.timeSheetService
        val timesheet = activity.timesheet
        val event = activity.event
        // A missing event list is created and stored back on the timesheet, so the event added
        // below goes out with the upload.
        val events = timesheet.timeClockEvents
            ?: ArrayList<TimeSheetTimeClockEvent>().also { timesheet.timeClockEvents = it }
        // The contains check stops a repeated save from adding the same event twice.
        if (!events.contains(event) && events is ArrayList<TimeSheetTimeClockEvent>) {
            events.add(event)
        }
        // The !! below throws when no organization is selected, and it does so before anything is
        // subscribed.
        val single = Single.create(
            TimesheetUploader(
                service,
                tokenResponse,
                service.userProductsService.getSelectedOrganizationId()!!,
                arrayListOf(timesheet),
                timesheet.date,
                1
            )
        ).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
        val observer = ConsumerSingleObserver<Any?>(
            ValuePredicateAdapter(
                AddTimeEntrySuccess(activity),
                29
            ),
            Function1Adapter(
                0,
                AddTimeEntryFailure(activity)
            )
        )
        single.subscribe(observer)
        disposable.add(observer)
    }
}
