/*
 * Converts values passing through reactive chains, with the integer kind choosing one of seven
 * conversions, each exposed as a companion constant. Kinds 0 and 1 unwrap a Retrofit response
 * body, 2 wraps a list in a java8 stream, 3 and 5 convert or cast a single value, and 4 groups
 * absence dates by month. Any other kind requires a non-null Throwable and returns Unit; a null
 * input there throws.
 */
package com.symezo.frontlinemobile.service

import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceBucketBFF
import com.symezo.frontlinemobile.feature.absences.model.AbsenceData
import com.symezo.frontlinemobile.model.AccessToken
import java8.util.stream.StreamSupport
import org.joda.time.LocalDate

/**
 * Mapping functions used in reactive chains; [kind] selects the mapping.
 */
class ResponseMapper(val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> return (value as retrofit2.Response<*>?)?.body()
            1 -> return (value as retrofit2.Response<*>?)?.body()
            2 -> return StreamSupport.stream(value as List<Any?>)
            3 -> return LocalDate.fromDateFields((value as AbsenceBFF?)?.date)
            // groups the absence days by the first day of their month
            4 -> {
                // Only the first bucket is read, so the list must hold at least one element.
                val absencesByMonth =
                    ((value as AbsenceData).component1()[0] as AbsenceBucketBFF).absencesByMonth
                val result = HashMap<LocalDate, MutableSet<LocalDate>>()
                for (group in absencesByMonth) {
                    val absences: Iterator<AbsenceBFF> = group.absences.iterator()
                    while (absences.hasNext()) {
                        val absence: AbsenceBFF = absences.next()
                        // Absences with no date are skipped rather than failing.
                        if (absence.date != null) {
                            val date: LocalDate = LocalDate.fromDateFields((absence.date)!!)
                            // A day such as the 17th of a month is keyed under the 1st of that
                            // same month and year.
                            val startOfMonth: LocalDate = date.withDayOfMonth(1)
                            val days: MutableSet<LocalDate>?
                            if (result.containsKey(startOfMonth)) {
                                days = result[startOfMonth]
                            } else {
                                // A new month first gets an empty set, so the following lookup
                                // returns it.
                                result.put(startOfMonth, HashSet<LocalDate>())
                                days = result[startOfMonth]
                            }
                            // this should always be true but the compiler doesn't know that
                            if (days != null) {
                                // Because the values are sets, two absences on the same day count
                                // once.
                                days.add(date)
                            }
                        }
                    }
                }
                // The map is a HashMap, so months come back in no set order.
                return result
            }
            5 -> return value as AccessToken?
            else -> {
                (value as Throwable?)!!
                return Unit
            }
        }
    }

    companion object {
        val RESPONSE_BODY = ResponseMapper(0)
        val RESPONSE_BODY_COPY = ResponseMapper(1)
        val ABSENCE_STREAM = ResponseMapper(2)
        val ABSENCE_DATE = ResponseMapper(3)
        val ABSENCES_BY_MONTH = ResponseMapper(4)
        val ACCESS_TOKEN = ResponseMapper(5)
        /**
         * Kind 6 has no branch of its own and reaches the else case.
         */
        val ERROR_CONSUMER = ResponseMapper(6)
    }
}
