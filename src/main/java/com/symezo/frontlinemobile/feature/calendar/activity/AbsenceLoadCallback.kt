/*
 * Once an auth token arrives, appends two absence requests to a list shared with its creator: the
 * initial create-absence data, mapped to a plain Any, and a refresh of absence requests. Nothing
 * here subscribes to them.
 */
package com.symezo.frontlinemobile.feature.calendar.activity

import app.util.DateUtils
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.model.LoginProfile
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback
import io.reactivex.Single

class AbsenceLoadCallback(
    private val observables: MutableList<Single<*>>,
    private val activity: CalendarActivity,
    private val loginProfile: LoginProfile
) : TokenCallback {
    override fun onTokenReceived(tokenResponseVO: TokenResponseVO) {
        // The mapped value is a fresh Any, so subscribers see only that this call completed.
        observables.add(
            activity.absenceService.getCreateAbsenceInitialData(loginProfile.workerDetails, loginProfile.isAdmin).map { createAbsenceData: CreateAbsenceData ->
                    createAbsenceData.absenceContext
                    Any()
                }
        )
        observables.add(activity.absenceService.refreshAbsenceRequests(DateUtils.QUARTER_HOUR_MILLIS))
    }
}
