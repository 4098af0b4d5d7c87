package com.symezo.frontlinemobile.feature.calendar.activity

import E1.TimeConstants
import H1.ErrorConsumerAdapter
import Kb.RxSingle
import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.model.LoginProfile
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import io.reactivex.internal.operators.single.h_2
import auth.TokenCallback

/**
 * Once a token arrives, adds the absence requests to the shared list; nothing here subscribes to
 * them.
 */
class AbsenceLoadCallback(
    private val observables: ArrayList<RxSingle<*>>,
    private val activity: CalendarActivity,
    private val loginProfile: LoginProfile
) : TokenCallback {
    override fun onTokenReceived(instance: TokenResponseVO) {
        observables.add(
            h_2(
                activity.absenceService.fetchCreateAbsenceData(loginProfile.workerDetails, loginProfile.isAdmin, instance),
                ErrorConsumerAdapter({ createAbsenceData: CreateAbsenceData ->
                    createAbsenceData.absenceContext
                    // The lambda reads absenceContext but always returns a new placeholder object.
                    Any()
                }, 26)
            )
        )
        observables.add(activity.absenceService.getAbsenceData(TimeConstants.QUARTER_HOUR_MILLIS, instance))
    }
}
