/*
 * Applies a check-out response both to the activity that was checked out and to any entry with the
 * same id in the service's activities list, then passes the response on to the caller's callback.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.model.PGCheckOutResponse

/**
 * Handles check-out API response by updating activity state.
 */
class CheckOutResponseHandler(
    private val professionalGrowthService: ProfessionalGrowthService,
    val activity: PGActivity,
    val callback: (PGCheckOutResponse) -> Unit
) : (PGCheckOutResponse) -> Unit {
    override fun invoke(response: PGCheckOutResponse) {
        val service = professionalGrowthService
        // Both updates hold service.lock, and the callback runs only after the lock is released.
        synchronized(service.lock) {
            // An activity is changed only when its id matches the response.
            if (response.id == activity.id) {
                ProfessionalGrowthService.applyCheckOut(activity, response)
            }
            service.activities?.forEach { activity ->
                if (activity.id == response.id) {
                    ProfessionalGrowthService.applyCheckOut(activity, response)
                }
            }
        }
        callback.invoke(response)
    }
}
