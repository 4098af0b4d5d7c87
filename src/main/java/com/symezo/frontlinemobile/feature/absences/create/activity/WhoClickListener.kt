/*
 * Handles clicks on the worker step. Kind 0 requests auth tokens and continues with a matching
 * load callback, and any other kind reruns the worker filter.
 */
package com.symezo.frontlinemobile.feature.absences.create.activity

import android.view.View

/**
 * Click handler of the worker step: [kind] 0 continues with the chosen worker,
 * any other value hides the clear button and filters by the search query.
 */
class WhoClickListener(val activity: CreateAbsenceWhoActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.let { view: CreateAbsenceWhoActivity ->
                val loggedInAdmin = view.sessionStorageService.loginProfile
                // An admin continues only when a worker is chosen in the adapter and absence data
                // exists; otherwise the click does nothing.
                if (loggedInAdmin != null && loggedInAdmin.isAdmin) {
                    val adapter = view.adapter
                    val selectedWorker = adapter.selectedWorker
                    val absenceData = view.createAbsenceData

                    if (selectedWorker != null && absenceData != null) {
                        view.progressBar.visibility = View.VISIBLE
                        view.mTokenManager.requestAuthTokens(CreateAbsenceLoadCallback(view, selectedWorker, absenceData))
                    }
                } else {
                    // A user who is not an admin continues as their own worker details; with no
                    // login profile or no details, nothing happens.
                    val selectedUser = loggedInAdmin?.workerDetails
                    if (selectedUser != null) {
                        view.progressBarCircular.visibility = View.VISIBLE
                        view.mTokenManager.requestAuthTokens(EntitlementBalanceCallback(view, selectedUser))
                    }
                }
            }

            else -> activity.let { view: CreateAbsenceWhoActivity ->
                view.clearButton?.visibility = View.GONE
                view.filterWorkers(view.searchView.query)
            }
        }
    }
}
