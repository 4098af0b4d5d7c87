package com.symezo.frontlinemobile.feature.absences.activity

import android.view.View
import com.symezo.frontlinemobile.model.Substitute

// Shows the progress overlay and requests a token to assign the substitute to
// the absence request.
class SubstituteAssignTask(
    val activity: CreateAbsenceSubstituteSearchActivity,
    val substitute: Substitute,
) {

    /**
     * The overlay is shown before the token request, and AssignSubstituteTokenCallback hides it on
     * both outcomes. The absence request must be set.
     */
    fun assign() {
        val substituteId = substitute.id.toString()
        val absenceId = activity.absenceRequest!!.id.toString()
        val binding = activity.binding
        binding.progressOverlay.visibility = View.VISIBLE
        val tokenManager = activity.mTokenManager
        tokenManager.requestAuthTokens(
            AssignSubstituteTokenCallback(activity, substituteId, absenceId, substitute),
        )
    }
}
