/*
 * Handles a successful check-in by redrawing the fragment as checked in from the response times,
 * with the delayed footer fade-in.
 */
package com.symezo.frontlinemobile.feature.home.fragment

import com.symezo.frontlinemobile.model.PGCheckInResponse

class CheckInSuccessCallback(private val fragment: PgActivityFragment): (PGCheckInResponse) -> Unit {

    override fun invoke(response: PGCheckInResponse) {
        fragment.showCheckedInState(response.checkInDate, response.endDateTime, true)
    }
}
