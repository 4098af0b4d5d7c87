/*
 * Fills ProfessionalGrowthService's per-month activity cache from one response: the map stored
 * under startOfMonth is emptied or created, then rebuilt with activities grouped by the local date
 * they start on. Activities with no start time are left out. Once the cache is written, the
 * emitter gets a placeholder success, so subscribers read the cache rather than the item.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.model.PGActivitiesWithNextAvailableActivityResponse
import io.reactivex.SingleEmitter
import org.joda.time.LocalDate

class ActivityCacheUpdater(
    private val professionalGrowthService: ProfessionalGrowthService,
    private val startOfMonth: LocalDate,
    private val emitter: SingleEmitter<Any>
) : Function1<PGActivitiesWithNextAvailableActivityResponse, Unit> {
    override operator fun invoke(response: PGActivitiesWithNextAvailableActivityResponse) {
        val cache = professionalGrowthService.activitiesByDateCache
        var activitiesByDate = if (cache.containsKey(startOfMonth)) {
            professionalGrowthService.activitiesByDateCache[startOfMonth]
        } else null

        // reuse the month's map if present, otherwise register a new one
        if (activitiesByDate != null) {
            // Clearing in place means that any holder of the existing map sees the refreshed
            // contents.
            activitiesByDate.clear()
        } else {
            activitiesByDate = HashMap()
            professionalGrowthService.activitiesByDateCache[startOfMonth] = activitiesByDate
        }

        for (activity in response.activities) {
            val startDateTime = activity.startDateTime
            if (startDateTime != null) {
                val localDate = startDateTime.toLocalDate()
                var activities = if (activitiesByDate.containsKey(localDate)) activitiesByDate[localDate] else null
                if (activities == null) {
                    activities = ArrayList()
                    activitiesByDate[localDate] = activities
                }
                activities.add(activity)
            }
        }
        emitter.onSuccess(Any())
    }
}
