/*
 * Maps numeric ids to fifteen insight queries, each returning an InsightsService property that
 * supplies its data as a Single<InsightsDataV2>. A caller that holds only an id resolves it with
 * fromId and then calls getSingle with a service instance. An id with no constant yields null, so
 * the caller must handle that case. The ids run from 1 to 15 with no gaps, and each must stay
 * unique because the lookup map keeps one constant per id.
 */
package com.symezo.frontlinemobile.insights.activity

import com.symezo.frontlinemobile.model.InsightsDataV2
import com.symezo.frontlinemobile.service.InsightsService
import io.reactivex.Single

/**
 * Lookups go by id, not by ordinal, so reordering the constants leaves fromId intact, but changing
 * an id changes which constant fromId returns for that number.
 */
internal enum class MetricsByMonthQuery(val id: Int) {
    FILL_RATES_BY_DAY_OF_WEEK(1) {
        // Only hands back the Single from the service; nothing here subscribes, so the caller
        // decides when the query runs and on which scheduler.
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.fillRatesDayOfWeek_MonthsForSelectedYear
        }
    },
    FILL_RATES_BY_LEAD_TIME(2) {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.fillRatesLeadTime_MonthsForSelectedYear
        }
    },
    AVERAGE_DAYS_TO_FILL_BY_SUBJECT(3)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.averageDaysToFillBySubject_MonthsForSelectedYear
        }
    },
    AVERAGE_APPLICATIONS_PER_JOB_POSTING(4)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.averageApplicationsPerJob_MonthsForSelectedYear
        }
    },
    AVERAGE_APPLICATIONS_PER_JOB_POSTING_BY_SUBJECT(5)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.averageApplicationsPerJobBySubject_MonthsForSelectedYear
        }
    },
    AVERAGE_ABSENCES_PER_EMPLOYEE(6)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.averageAbsenceDaysPerEmployee_MonthsForSelectedYear
        }
    },
    ABSENCES_BY_REASON(7)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.absenceReasons_MonthsForSelectedYear
        }
    },
    ABSENCES_BY_DAY_OF_WEEK(8)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.absencesByDayOfWeek_MonthsForSelectedYear
        }
    },
    APPLICANTS_BY_REFERRAL_SOURCE(9)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.applicantsbyReferralSource_MonthsForSelectedYear
        }
    },
    HIRED_APPLICANTS_BY_REFERRAL_SOURCE(10)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.hiredApplicantsbyReferralSource_MonthsForSelectedYear
        }
    },
    APPLICANTS_BY_EXPERIENCE(11)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.applicantsbyExperience_MonthsForSelectedYear
        }
    },
    PERCENT_NON_WORKING_SUBSTITUTES(12)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.subsPercentNotWorking_MonthsForSelectedYear
        }
    },
    NON_WORKING_SUBSTITUTES_BY_FILL_RATE(13)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.subsPercentNotWorkingByFillRate_MonthsForSelectedYear
        }
    },
    EMPLOYEE_TO_SUBSTITUTE_RATIO(14)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.employeeToSubRatio_MonthsForSelectedYear
        }
    },
    NUMBER_OF_DAYS_SUBSTITUTES_WORKED(15)  {
        override fun getSingle(insightsService: InsightsService): Single<InsightsDataV2> {
            return insightsService.subsAverageDaysWorked_MonthsForSelectedYear
        }
    };

    /*
        The query result comes back as a Single<InsightsDataV2>
     */
    abstract fun getSingle(insightsService: InsightsService) : Single<InsightsDataV2>

    companion object {
        // The map is built once when the companion is initialised; associateBy keeps the last
        // constant for a repeated id, so a duplicate id would hide the earlier constant without
        // any error.
        private val queries = values().associateBy(MetricsByMonthQuery::id)

        /*
            Get the MetricsByMonthQuery based on the value of its id field
         */
        fun fromId(id: Int): MetricsByMonthQuery? = queries[id]
    }
}
