/*
 * Called with the successful result of a job request and updates the details fragment, telling
 * other screens through EventBus. An accept keeps the screen open and rebinds it as accepted. A
 * reject leaves the screen; a cancel leaves it either by returning the listing as an activity
 * result or by posting an event and dismissing the host. Only the notes path reads the result
 * value.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.events.OnJobModifiedEvent
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import com.symezo.frontlinemobile.feature.jobulator.model.JobNotes
import com.symezo.frontlinemobile.feature.reviews.ReviewTrigger
import io.reactivex.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

/**
 * Success consumer for job actions: type 0 is accept, 1 is reject, 2 is cancel (of listing), and
 * any other value receives the loaded notes.
 */
class JobActionConsumer(
  private val fragment: JobDetailsFragment,
  private val type: Int,
  private val listing: JobListing? = null
) : Consumer<Any> {

  override fun accept(result: Any) {

    when (type) {
      0 -> {
        fragment.analyticsLogger.logStringEvent(fragment.resources, R.string.event_accept_job)
        fragment.progressDialog.visibility = View.GONE
        // The accepted flag must be set before bindJobDetails so the rebind draws the accepted
        // state.
        fragment.accepted = true
        fragment.pendingRefresh = true
        fragment.bindJobDetails(true)
        fragment.showAttachments()

        // The review prompt appears only when preferences allow this trigger for this flid and the
        // host is a BaseActivity; otherwise the cast yields null and nothing happens.
        if (fragment.sharedPreferencesService.shouldAskForReview(
            ReviewTrigger.JOB_ACCEPTED,
            fragment.userProductsService.flid
          )
        ) {
          (fragment.activity as? BaseActivity)?.promptForReview()
        }

        EventBus.getDefault()
          .post(OnJobModifiedEvent(OnJobModifiedEvent.EventType.ACCEPTED, fragment.jobListing))
      }

      1 -> {
        fragment.analyticsLogger.logStringEvent(fragment.resources, R.string.event_reject_job)
        fragment.progressDialog.visibility = View.GONE

        EventBus.getDefault()
          .post(OnJobModifiedEvent(OnJobModifiedEvent.EventType.REJECTED, fragment.jobListing))

        fragment.dismissHost()
      }

      2 -> {
        // The listing handed in by CancelJobTokenCallback takes priority; the fragment's current
        // listing is used only when none was given.
        val cancelled = listing ?: fragment.jobListing
        fragment.analyticsLogger.logStringEvent(fragment.resources, R.string.event_cancel_job)
        fragment.progressDialog.visibility = View.GONE

        val eventType = OnJobModifiedEvent.EventType.CANCELLED

        val activity = fragment.activity
        // Inside JobDetailsActivity the caller receives the cancelled listing under
        // canceledScheduledJob and no event is posted; in other hosts the event takes the place of
        // that result.
        if (activity is JobDetailsActivity) {
          activity.setResult(Activity.RESULT_OK, Intent().putExtra("canceledScheduledJob", cancelled))
          activity.finish()
        } else {
          EventBus.getDefault().post(OnJobModifiedEvent(eventType, cancelled))
          fragment.dismissHost()
        }

        // The calendar entry is removed off the main thread, only with WRITE_CALENDAR granted.
        if (activity != null &&
          fragment.permissionCheckerBridge.isPermissionGranted(activity, Manifest.permission.WRITE_CALENDAR)
        ) {
          val deleter = CalendarEventDeleter(fragment, cancelled)
          // The scope is created per cancel and is not tied to the fragment, so the deletion keeps
          // running after the host is dismissed or finished.
          CoroutineScope(Dispatchers.IO).launch { deleter.delete() }
        }
      }

      else -> {
        // Any type other than 0 to 2 expects JobNotes; another result type throws
        // ClassCastException here.
        fragment.notesText.text = (result as JobNotes).notes
      }
    }
  }
}
