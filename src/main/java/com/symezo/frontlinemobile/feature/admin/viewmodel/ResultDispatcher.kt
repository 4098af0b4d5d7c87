/*
 * Completes a Single in the way picked by a numeric type code given at construction. Some codes
 * forward an error when one is passed, others cast the value to an expected result type and emit
 * it; two also reset the shared create-absence Single on AbsenceService, and one stores job
 * listings in JobListingsCache first.
 */
package com.symezo.frontlinemobile.feature.admin.viewmodel

import com.symezo.frontlinemobile.feature.absences.model.CreateAbsenceData
import com.symezo.frontlinemobile.model.WeekSummary
import com.symezo.frontlinemobile.model.WeekSummaryWrapper
import com.symezo.frontlinemobile.service.AbsenceService
import io.reactivex.SingleEmitter
import com.symezo.frontlinemobile.feature.jobulator.model.JobListing
import joblistings.JobListingsCache
import okhttp3.ResponseBody

class ResultDispatcher(
    val emitter: SingleEmitter<Any?>,
    val type: Int,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (type) {
            0 -> {
                // Code 0 and the else branch require a non-null Throwable; anything else throws
                // from the cast or the !! check.
                val e: Throwable = (value as Throwable)
                emitter.onError(e)
            }

            1 -> {
                // For codes 1, 2, 8, 9 and 11 a null value is ignored and nothing is emitted.
                val e: Throwable? = (value as Throwable?)
                if (e != null) {
                    emitter.onError(e)
                }
            }

            2 -> {
                val e: Throwable? = (value as Throwable?)
                if (e != null) {
                    emitter.onError(e)
                }
            }

            3 -> {
                val createAbsenceData: CreateAbsenceData =
                    value as CreateAbsenceData
                emitter.onSuccess(createAbsenceData)
                // Emitting happens before the reset, then the static field is cleared so the next
                // AbsenceFetchEmitter builds a new Single.
                AbsenceService.createAbsenceDataSingle = null
            }

            4 -> {
                val e: Throwable? = (value as Throwable?)
                if (e != null) {
                    emitter.onError(e)
                }
                // The reset runs whether or not an error was passed.
                AbsenceService.createAbsenceDataSingle = null
            }

            5 -> {
                val response: ResponseBody = value as ResponseBody
                emitter.onSuccess(response)
            }

            6 -> {
                // The list's element type is not checked; it is emitted as cast.
                val attachmentList: List<*> = value as List<*>
                emitter.onSuccess(attachmentList)
            }

            7 -> {
                // The listings are cached in JobListingsCache, including a null, before
                // they are emitted.
                val jobListings: List<*>? = value as List<*>?
                JobListingsCache.jobListings = jobListings as MutableList<JobListing>?
                emitter.onSuccess(jobListings!!)
            }

            8 -> {
                val e: Throwable? = (value as Throwable?)
                if (e != null) {
                    emitter.onError(e)
                }
            }

            9 -> {
                val e: Throwable? = (value as Throwable?)
                if (e != null) {
                    emitter.onError(e)
                }
            }

            10 -> {
                // weekSummaries must be non-null; the wrapper is unwrapped so subscribers receive
                // the list itself.
                val data: List<WeekSummary> =
                    (value as WeekSummaryWrapper)
                        .weekSummaries!!
                emitter.onSuccess(data)
            }

            11 -> {
                val e: Throwable? = (value as Throwable?)
                if (e != null) {
                    emitter.onError(e)
                }
            }

            else -> {
                val e: Throwable = (value as Throwable?)!!
                emitter.onError(e)
            }
        }
    }
}
