/*
 * Holds one job listing with its days, tenant and worker, and works out its next job date from the
 * day list. Gson reads the date fields through a LocalDateTime adapter and fills days from
 * absenceDays. The secondary constructor builds an entry that carries only a month header, with
 * empty or current-time fields and viewType defaulting to 2.
 */
package com.symezo.frontlinemobile.feature.jobulator.model

import com.symezo.frontlinemobile.service.adapter.LocalDateTimeTypeAdapter
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import java.io.Serializable

data class JobListing(
    var vacancyId: String,
    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var startDate: LocalDateTime,
    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var endDate: LocalDateTime,
    var hasNotes: Boolean = false,
    var hasAttachments: Boolean = false,
    @JsonAdapter(LocalDateTimeTypeAdapter::class)
    var created: LocalDateTime,
    var tenant: Tenant,
    @SerializedName("absenceDays")
    var days: List<JobListingDay>,
    var worker: JobListingWorker,
    val monthHeader: String,
    val viewType: Int
) : Serializable {
    constructor(monthHeader: String, viewType: Int = 2) : this(
        "",
        LocalDateTime(),
        LocalDateTime(),
        false,
        false,
        LocalDateTime(),
        Tenant(),
        arrayListOf(),
        JobListingWorker(false, "", "", "", "", ""),
        monthHeader,
        viewType
    )

    /**
     * Scans days in list order and returns the first start whose date is on or after currentDate.
     * With days on the 3rd and 5th and currentDate the 4th, it returns the 5th. It returns null on
     * an empty list or when no day qualifies.
     */
    fun getNearestJobDayFromToday(currentDate: LocalDate): LocalDateTime? {
        for (jobListingDay: JobListingDay in days) {
            val jobListingLocalDate = jobListingDay.startDateTime.toLocalDate()
            if (jobListingLocalDate.isEqual(currentDate) || jobListingLocalDate.isAfter(currentDate)) {
                return jobListingDay.startDateTime
            }
        }
        return null
    }

    /**
     * Returns startDate when fromToday is false, or when no day falls today or later.
     */
    fun getNextJobDate(fromToday: Boolean): LocalDateTime? {
        var nearestJobDayFromToday: LocalDateTime? = startDate
        if(fromToday) {
            val currentDate = LocalDate.now()
            nearestJobDayFromToday = getNearestJobDayFromToday(currentDate) ?: nearestJobDayFromToday
        }
        return nearestJobDayFromToday
    }

    val numberOfDays: Int
        get() {
            return days.size
        }
}
