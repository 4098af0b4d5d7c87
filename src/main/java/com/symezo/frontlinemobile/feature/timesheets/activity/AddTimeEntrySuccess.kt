/*
 * Handles a successful add: logs an analytics event, restores the save menu and re-enables touch.
 * It then returns RESULT_OK with a success message under time_entry_intent_message and closes the
 * screen.
 */
package com.symezo.frontlinemobile.feature.timesheets.activity

import com.symezo.frontlinemobile.R
import android.app.Activity
import android.content.Intent

class AddTimeEntrySuccess(
    private val activity: AddTimeEntryActivity
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        result as List<*>
        val service = activity.analyticsService
        val resources = activity.resources
        service.logStringEvent(resources, R.string.event_add_time_event)
        activity.saveMenuItem?.setVisible(true)
        activity.saveProgressMenuItem?.setVisible(false)
        activity.isTouchEnabled = true
        val intent = Intent()
        intent.putExtra(
            "time_entry_intent_message",
            activity.getString(R.string.add_time_event_success_message)
        )
        activity.setResult(Activity.RESULT_OK, intent)
        // finish is posted to the button's queue, so it runs after this method returns and after
        // the TimeEntryAddedEvent below has been posted.
        activity.deleteEventButton.post { activity.finish() }
        activity.eventBus.post(AddTimeEntryActivity.TimeEntryAddedEvent())
    }
}
