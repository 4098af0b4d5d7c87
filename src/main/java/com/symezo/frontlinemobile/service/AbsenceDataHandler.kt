/*
 * Takes a day's admin absence response, stores its full request list on the service, then
 * completes the waiting Single with the same response.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.admin.model.AdminAbsenceRequestsForDay
import io.reactivex.SingleEmitter

internal class AbsenceDataHandler(val service: AbsenceService, val observer: SingleEmitter<AdminAbsenceRequestsForDay>): (Any) -> Unit {
    override fun invoke(_response: Any) {
        // A response of any other type throws here, before anything is stored or emitted.
        val response = _response as AdminAbsenceRequestsForDay
        service.rawAbsenceRequests = response.allAbsenceRequests
        // Called after the store, so a subscriber reacting to success already sees the new
        // rawAbsenceRequests.
        observer.onSuccess(response)
    }
}
