package com.symezo.frontlinemobile.feature.jobulator.activity

import android.view.View
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.events.OnJobModifiedEvent
import com.symezo.frontlinemobile.feature.jobulator.model.JobNotes
import com.symezo.frontlinemobile.feature.reviews.ReviewTrigger
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus

/**
 * Success consumer for job actions: type 0 is accept, 1 is reject, and any other value receives
 * the loaded notes.
 */
class JobActionConsumer(
  private val fragment: JobDetailsFragment,
  private val type: Int
) : Consumer<Any> {

  override fun accept(obj: Any) {

    when (type) {
      0 -> {
        fragment.analyticsLogger.logStringEvent(fragment.resources, R.string.event_accept_job)
        fragment.progressDialog.visibility = View.GONE
        fragment.accepted = true
        fragment.pendingRefresh = true
        fragment.bindJobDetails(true)
        fragment.showAttachments()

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

        // The event is posted before the host is dismissed, while jobListing is still read from
        // the fragment.
        fragment.dismissHost()
      }

      else -> {
        // Any other type must be given a JobNotes, or the cast throws.
        fragment.notes.text = (obj as JobNotes).notes
      }
    }
  }
}
