/*
 * Handles the positive button of the job details dialogs, where action chooses the outcome. Action
 * 0 starts a cancel, 1 starts an accept, and any other value records the wage widget as dismissed
 * and hides it. Cancel and accept only show progress and request tokens; the network call starts
 * in the token callback.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.content.DialogInterface
import android.view.View
import com.symezo.frontlinemobile.R

class DialogActionListener(
  private val fragment: JobDetailsFragment,
  private val action: Int
) : DialogInterface.OnClickListener {

  override fun onClick(dialogInterface: DialogInterface, which: Int) {
    when (action) {
      0 -> {
        // With no selected app user id the cancel is skipped silently; otherwise the id minus its
        // first two characters becomes the substitute id.
        fragment.userProductsService.getSelectedAppUserId()
          ?.substring(2)
          ?.let { id ->
            val listing = fragment.jobListing
            fragment.progressDialog.setText(R.string.canceling_job)
            fragment.progressDialog.visibility = View.VISIBLE
            fragment.tokenManager.requestAuthTokens(
              CancelJobTokenCallback(
                fragment,
                listing,
                id
              )
            )
          }
      }
      1 -> {
        fragment.progressDialog.setText(R.string.accepting_job)
        fragment.progressDialog.visibility = View.VISIBLE
        fragment.tokenManager.requestAuthTokens(AcceptJobTokenCallback(fragment))
      }
      else -> {
        fragment.sharedPreferencesService.putBoolean2("job detailswidgetDismissed", true)
        fragment.wageStreamLayout.visibility = View.GONE
      }
    }
  }
}
