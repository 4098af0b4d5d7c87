/*
 * Click handler for two job details controls, chosen by type. Type 0 opens the wage stream web
 * view and logs the tap. Any other type asks for confirmation before the job is rejected.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.wagestream.ui.WagestreamWebViewActivity
import app.dialogs.ActionClickListener
import app.dialog.DismissClickListener

class JobDetailsClickListener2(
  private val fragment: JobDetailsFragment,
  private val type: Int
) : View.OnClickListener {

  override fun onClick(v: View) {

    when (type) {

      0 -> {
        // With no activity nothing opens, but the analytics event below is still logged.
        fragment.activity?.let { activity ->
          activity.startActivity(Intent(activity, WagestreamWebViewActivity::class.java))
        }
        fragment.analyticsLogger.logStringEvent(v.resources, R.string.event_Wagestream_Job_Detail)
      }

      else -> {
        // Without a context no dialog is shown and the click does nothing.
        fragment.context?.let { context ->

          AlertDialog
            .Builder(context)
            .apply {
              setMessage(R.string.job_reject_confirm_message)
              // Only OK proceeds; the rejection work itself is left to ActionClickListener.
              setPositiveButton(R.string.ok, ActionClickListener(fragment, 6))
              setNegativeButton(R.string.cancel, DismissClickListener(5))
            }
            .create().show()
        }
      }
    }
  }
}
