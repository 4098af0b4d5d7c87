/*
 * Applies an undo check-in response to the passed activity and to each cached activity with its
 * id, under the service's lock, then returns the response unchanged.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.model.PGUndoCheckInResponse

internal class UndoCheckInHandler(val service: ProfessionalGrowthService, val activity: PGActivity): (Any) -> Any? {
    override fun invoke(_response: Any): Any? {
        val response = _response as PGUndoCheckInResponse
        synchronized(service.lock){
            run { if (response.id == activity.id) ProfessionalGrowthService.applyUndoCheckIn(activity, response) }
            // With no cached list yet, only the passed activity changes.
            service.activities?.run {
                forEach { cachedActivity ->
                    run { if (cachedActivity.id == response.id) ProfessionalGrowthService.applyUndoCheckIn(cachedActivity, response) }
                }
            }
        }
        return response
    }
}
