/*
 * Applies a check-in response both to the activity that was checked in and to any entry with the
 * same id in the service's activities list, then passes the response on to the caller's callback.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.model.PGCheckInResponse

/**
 * Handles check-in API response by updating activity state.
 */
class CheckInResponseHandler(
    private val professionalGrowthService: ProfessionalGrowthService,
    val activity: PGActivity,
    val callback: (PGCheckInResponse) -> Unit
) : (PGCheckInResponse) -> Unit {
    override fun invoke(response: PGCheckInResponse) {
        val service = professionalGrowthService
        // Both updates hold service.lock, and the callback runs only after the lock is released.
        synchronized(service.lock) {
            // An activity is changed only when its id matches the response, so a response for
            // another id leaves it as it was.
            if (response.id == activity.id) {
                ProfessionalGrowthService.applyCheckIn(activity, response)
            }
            service.activities?.forEach { activity ->
                if (activity.id == response.id) {
                    ProfessionalGrowthService.applyCheckIn(activity, response)
                }
            }
        }
        callback(response)
    }
}
