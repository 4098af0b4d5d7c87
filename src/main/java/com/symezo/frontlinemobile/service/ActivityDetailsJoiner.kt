/*
 * Pairs each activity held in activitiesHolder with the details whose id equals its
 * learningPlanId, appends those pairs to the supplied list and emits that list. Activities with no
 * matching details are dropped, and when several details match, find takes the first one.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.PGActivity
import com.symezo.frontlinemobile.model.PGDetails
import io.reactivex.SingleEmitter
import kotlin.jvm.internal.Ref

class ActivityDetailsJoiner(
    private val activitiesHolder: Ref.ObjectRef<List<PGActivity>>,
    private val emitter: SingleEmitter<List<Pair<PGActivity, PGDetails>>>,
    private val pairs: ArrayList<Pair<PGActivity, PGDetails>>,
    professionalGrowthService: ProfessionalGrowthService
) : Function1<List<PGDetails>, Unit> {
    override operator fun invoke(detailsList: List<PGDetails>) {
        // Locks on the list object the Ref holds at this moment.
        synchronized(activitiesHolder.element) {
            for (activity in activitiesHolder.element) {
                val matchDetails = detailsList.find { it.id == activity.learningPlanId }
                if (matchDetails != null) {
                    pairs.add(activity to matchDetails)
                }
            }
            emitter.onSuccess(pairs)
        }
    }
}
