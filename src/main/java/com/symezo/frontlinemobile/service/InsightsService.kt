/*
 * Holds the insights filter state, which is selected and comparison states, sizes and subjects
 * plus a chosen school year, and turns it into request bodies and authorized report requests. The
 * init block takes its collaborators from the application's main component and fills yearRanges
 * with the four latest July-to-June school years, which selectedYearIndex indexes.
 * buildCurrentRequestBody and buildRequestBody pack the selected filters and the comparison
 * filters as two parameter sets over one date span. The report helper then waits for an access
 * token, builds the authorization header and hands header, organization id and body to an
 * insightsAPI endpoint. Filters must be set before a getter is read, since the body is built then
 * and not when the Single is subscribed.
 */
package com.symezo.frontlinemobile.service

import io.reactivex.Single
import android.util.SparseArray
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.model.InsightsDataV2
import com.symezo.frontlinemobile.model.InsightsYear
import com.symezo.frontlinemobile.service.API.InsightsAPI
import com.symezo.frontlinemobile.service.API.InsightsRequestAttributes
import com.symezo.frontlinemobile.service.API.InsightsRequestData
import com.symezo.frontlinemobile.service.API.InsightsRequestMainBody
import com.symezo.frontlinemobile.service.API.InsightsRequestParameters
import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFieldsV2
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import auth.TokenCallback
import com.symezo.common.service.DateService
import app.util.DateUtils
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

/**
 * Only the application is passed in; every collaborator is looked up from its main component in
 * init.
 */
class InsightsService(
    flApplication: FLApplication
) {

    /**
     * The selected filters go into the first parameter set of each request body, and the
     * comparison filters declared below go into the second.
     */
    var selectedStates: List<String> = ArrayList()
    var selectedSizes: List<String> = ArrayList()
    var selectedSubjects = arrayListOf<String>()
    /**
     * Assigned in init, so reading these after construction never meets an uninitialized lateinit.
     */
    lateinit var insightsAPI: InsightsAPI
    lateinit var userProductsService: UserProductsService
    lateinit var dateService: DateService
    lateinit var networkHeaderManager: AuthHeaderBuilder
    lateinit var tokenManager: TokenManager
    /**
     * Must stay within 0 to 3, the indices of yearRanges, where 0 is the latest school year. Any
     * other value makes buildFilterKeyValues and buildCurrentRequestBody throw
     * IndexOutOfBoundsException.
     */
    var selectedYearIndex = 0
    var comparisonStates: List<String> = ArrayList()
    var comparisonSizes: List<String> = ArrayList()
    var comparisonSubjects = arrayListOf<String>()

    /**
     * Filled once in init, newest first, and declared above the init block so that it exists when
     * init adds to it.
     */
    val yearRanges = ArrayList<InsightsYear>()

    /**
     * Keys are string resource ids. Lists are joined with ", ", so ["CA", "TX"] gives "CA, TX" and
     * an empty list gives "". Subjects are not among the keys.
     */
    fun buildFilterKeyValues(): SparseArray<String> {
        val year = yearRanges[selectedYearIndex]
        val array: SparseArray<String> = SparseArray()

        array.put(R.string.key_states_a, selectedStates.joinToString())
        array.put(R.string.key_states_b, comparisonStates.joinToString())
        array.put(R.string.key_sizes_a, selectedSizes.joinToString())
        array.put(R.string.key_sizes_b, comparisonSizes.joinToString())
        // A null formatted date becomes an empty string through orEmpty.
        array.put(
            R.string.key_start_date,
            DateUtils.formatDateUs(year.startDate, "yyyy-MM-dd").orEmpty()
        )
        array.put(R.string.key_end_date, DateUtils.formatDateUs(year.endDate, "yyyy-MM-dd").orEmpty())

        return array
    }

    /**
     * True when any one of the three selected lists is non-empty.
     */
    fun hasSelectedFilters(): Boolean {
        return selectedStates.isNotEmpty() || selectedSizes.isNotEmpty() || selectedSubjects.isNotEmpty()
    }

    fun hasComparisonFilters(): Boolean {
        return comparisonStates.isNotEmpty() || comparisonSizes.isNotEmpty() || comparisonSubjects.isNotEmpty()
    }

    /**
     * Both parameter sets share the chosen year's dates; only the comparison set is built with the
     * extra false argument.
     */
    fun buildCurrentRequestBody(): InsightsRequestMainBody {
        val year = yearRanges[selectedYearIndex]
        val start = year.startDate
        val end = year.endDate
        val parameters = InsightsRequestParameters(
            selectedStates, selectedSizes,
            selectedSubjects, start, end
        )
        val comparisonParameters = InsightsRequestParameters(
            comparisonStates,
            comparisonSizes,
            comparisonSubjects,
            start,
            end,
            false
        )
        return InsightsRequestMainBody(
            data = InsightsRequestData(
                attributes = InsightsRequestAttributes(
                    insightsRequestParameters = listOf(
                        parameters,
                        comparisonParameters
                    )
                )
            )
        )
    }

    /**
     * Worked example: in March 2024 with yearsBack 3, getSchoolYearRange gives (2021, 2024), so
     * the span runs from July 1, 2021 to June 30, 2024, three school years. In September 2024 the
     * same call gives (2022, 2025).
     */
    fun buildRequestBody(yearsBack: Int): InsightsRequestMainBody {
        val range = getSchoolYearRange(yearsBack)
        val start = LocalDate(range.first, DateTimeConstants.JULY, 1)
        val end = LocalDate(range.second, DateTimeConstants.JUNE, 30)
        val parameters = InsightsRequestParameters(
            selectedStates, selectedSizes,
            selectedSubjects, start, end
        )
        val comparisonParameters = InsightsRequestParameters(
            comparisonStates,
            comparisonSizes,
            comparisonSubjects,
            start,
            end,
            false
        )
        return InsightsRequestMainBody(
            data = InsightsRequestData(
                attributes = InsightsRequestAttributes(
                    insightsRequestParameters = listOf(
                        parameters,
                        comparisonParameters
                    )
                )
            )
        )
    }

    fun fetchReport(call: InsightsRequestCall<InsightsDataV2>?): Single<InsightsDataV2> {
        // call must not be null, or the !! throws. The date span comes from selectedYearIndex.
        return call!!.getOrFetch(buildCurrentRequestBody(), DateUtils.DAY_MILLIS, dateService)
    }

    /**
     * Unlike fetchCurrentYearReport, the span here comes from yearsBack and ignores
     * selectedYearIndex. A null call throws at the !! as well.
     */
    fun fetchReportForYear(
        yearsBack: Int,
        call: InsightsRequestCall<InsightsDataByYearV2>?
    ): Single<InsightsDataByYearV2> {
        return call!!.getOrFetch(buildRequestBody(yearsBack), DateUtils.DAY_MILLIS, dateService)
    }

    /**
     * Sends the same body as fetchReport, but is typed for by-year data.
     */
    fun fetchCurrentYearReport(call: InsightsRequestCall<InsightsDataByYearV2>?): Single<InsightsDataByYearV2> {
        return call!!.getOrFetch(buildCurrentRequestBody(), DateUtils.DAY_MILLIS, dateService)
    }

    // The report getters below take no token: each asks the token manager for a valid one and
    // sends the selected organization with the current filters.
    private fun <R> report(
        body: InsightsRequestMainBody,
        call: (String, String, InsightsRequestMainBody) -> Single<R>
    ): Single<R> {
        // Single.create defers the token request until subscription, and the Single emits only
        // once the callback delivers a token; each new subscription asks again.
        return Single.create<TokenResponseVO> { emitter ->
            tokenManager.requestAccessToken(TokenCallback { emitter.onSuccess(it) })
        }.flatMap {
            // The organization id is read inside flatMap, so it reflects the selection when the
            // token arrives, while the body was fixed when report was called.
            call(
                networkHeaderManager.buildAuthorizationHeader(it),
                userProductsService.getSelectedOrganizationId() ?: "",
                body
            )
        }
    }

    // Month by month for the selected school year (rollUp false).
    private fun <R> forSelectedYear(call: (String, String, InsightsRequestMainBody) -> Single<R>): Single<R> =
        report(buildCurrentRequestBody(), call)

    /**
     * Each read of a property getter builds a fresh body from the current filters and a fresh
     * Single; nothing is kept between reads.
     */
    val fillRatesDayOfWeek_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getFillRatesDayOfWeekReport(t, o, body = b) }
    val fillRatesLeadTime_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getFillRatesLeadTimeReport(t, o, body = b) }
    val averageDaysToFillBySubject_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getAverageDaysToFillBySubjectReport(t, o, body = b) }
    val averageApplicationsPerJob_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingReport(t, o, body = b) }
    val averageApplicationsPerJobBySubject_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingBySubjectReport(t, o, body = b) }
    val averageAbsenceDaysPerEmployee_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getAverageAbsenceDaysPerEmployeeReport(t, o, body = b) }
    val absenceReasons_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getAbsenceReasonsReport(t, o, body = b) }
    val absencesByDayOfWeek_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getAbsencesByDayOfWeekReport(t, o, body = b) }
    val applicantsbyReferralSource_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getApplicantsByReferralSourceReport(t, o, body = b) }
    val hiredApplicantsbyReferralSource_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getHiredApplicantsByReferralSourceReport(t, o, body = b) }
    val applicantsbyExperience_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getApplicantsByYearsOfExperienceReport(t, o, body = b) }
    val subsPercentNotWorking_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getSubsPercentNotWorkingReport(t, o, body = b) }
    val subsPercentNotWorkingByFillRate_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getSubsPercentNotWorkingByFillRateReport(t, o, body = b) }
    val employeeToSubRatio_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getEmployeeToSubRatioReport(t, o, body = b) }
    val subsAverageDaysWorked_MonthsForSelectedYear: Single<InsightsDataV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getSubsAverageDaysWorkedReport(t, o, body = b) }

    /**
     * Follows the same pattern as the properties above, written as a function.
     */
    fun getJobsPostedFilledPerDistrict_MonthsForSelectedYear(): Single<InsightsDataV2> =
        forSelectedYear { t, o, b -> insightsAPI.getJobsPostedAndFilledPerDistrictReport(t, o, body = b) }

    // The selected school year rolled up into one figure per year (rollUp true).
    fun getApplicantsbyReferralSource_SelectedYearSummary(): Single<InsightsDataByYearV2> =
        forSelectedYear { t, o, b -> insightsAPI.getApplicantsByReferralSourceReportByYear(t, o, body = b) }

    fun getHiredApplicantsbyReferralSource_SelectedYearSummary(): Single<InsightsDataByYearV2> =
        forSelectedYear { t, o, b -> insightsAPI.getHiredApplicantsByReferralSourceReportByYear(t, o, body = b) }

    fun getApplicantsbyExperience_SelectedYearSummary(): Single<InsightsDataByYearV2> =
        forSelectedYear { t, o, b -> insightsAPI.getApplicantsByYearsOfExperienceReportByYear(t, o, body = b) }

    fun getFillRatesDayOfWeek_SelectedYearSummary(): Single<InsightsDataByYearV2> =
        forSelectedYear { t, o, b -> insightsAPI.getFillRatesDayOfWeekReportByYear(t, o, body = b) }

    fun getFillRatesLeadTime_SelectedYearSummary(): Single<InsightsDataByYearV2> =
        forSelectedYear { t, o, b -> insightsAPI.getFillRatesLeadTimeReportByYear(t, o, body = b) }

    fun getAverageDaysToFillBySubject_SelectedYearSummary(): Single<InsightsDataByYearV2> =
        forSelectedYear { t, o, b -> insightsAPI.getAverageDaysToFillBySubjectReportByYear(t, o, body = b) }

    /**
     * Typed with calculated fields, matching what this endpoint returns, unlike the other
     * selected-year summaries.
     */
    fun getAverageApplicationsPerJob_SelectedYearSummary(): Single<InsightsDataByYearWithCalculatedFieldsV2> =
        forSelectedYear { t, o, b -> insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingReportByYear(t, o, body = b) }

    fun getAverageApplicationsPerJobBySubject_SelectedYearSummary(): Single<InsightsDataByYearWithCalculatedFieldsV2> =
        forSelectedYear { t, o, b -> insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingBySubjectReportByYear(t, o, body = b) }

    val averageAbsenceDaysPerEmployee_SelectedYearSummary: Single<InsightsDataByYearV2>
        get() = forSelectedYear { t, o, b -> insightsAPI.getAverageAbsenceDaysPerEmployeeReportByYear(t, o, body = b) }

    /**
     * The body is passed by position here, while the other calls name it.
     */
    fun getAverageNumberOfApplicationsPerOpenJobPostingSummary(): Single<InsightsDataByYearWithCalculatedFieldsV2> =
        forSelectedYear { t, o, b -> insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingSummary(t, o, b) }

    // One figure per school year for the last yearsBack school years.
    fun getSubsPercentNotWorkingByFillRate_MultiYearSummary(yearsBack: Int): Single<InsightsDataByYearV2> =
        report(buildRequestBody(yearsBack)) { t, o, b -> insightsAPI.getSubsPercentNotWorkingByFillRateReportByYear(t, o, body = b) }

    /**
     * Multi-year bodies come from getSchoolYearRange and not from yearRanges, so yearsBack is not
     * limited to the four listed years.
     */
    fun getApplicantsbyReferralSource_MultiYearSummary(yearsBack: Int): Single<InsightsDataByYearV2> =
        report(buildRequestBody(yearsBack)) { t, o, b -> insightsAPI.getApplicantsByReferralSourceReportByYear(t, o, body = b) }

    fun getAverageDaysToFill_MultiYearSummary(yearsBack: Int): Single<InsightsDataByYearV2> =
        report(buildRequestBody(yearsBack)) { t, o, b -> insightsAPI.getAverageDaysToFillReportByYear(t, o, body = b) }

    fun getAverageApplicationsPerJob_MultiYearSummary(yearsBack: Int): Single<InsightsDataByYearWithCalculatedFieldsV2> =
        report(buildRequestBody(yearsBack)) { t, o, b -> insightsAPI.getAverageNumberOfApplicationsPerOpenJobPostingReportByYear(t, o, body = b) }

    fun getAbsenceReasons_MultiYearSummary(yearsBack: Int): Single<InsightsDataByYearV2> =
        report(buildRequestBody(yearsBack)) { t, o, b -> insightsAPI.getAbsenceReasonsReportByYear(t, o, body = b) }

    // Month by month over the last yearsBack school years, so the same month can be compared.
    fun getSubsPercentNotWorking_SameMonthMultipleYears(yearsBack: Int): Single<InsightsDataV2> =
        report(buildRequestBody(yearsBack)) { t, o, b -> insightsAPI.getSubsPercentNotWorkingReport(t, o, body = b) }

    /**
     * Runs after the property initializers above it, because Kotlin runs initializers and init
     * blocks in textual order.
     */
    init {
        val component = flApplication.mainComponent
        insightsAPI = component.insightsAPIProvider.get()
        userProductsService = component.userProductsServiceProvider.get()
        dateService = DateService.getInstance()
        networkHeaderManager = component.authHeaderBuilderProvider.get()
        tokenManager = component.tokenManagerProvider.get()
        // In March 2024 getSchoolYearRange(1).first is 2023, so the ranges are 2023-24, 2022-23,
        // 2021-22 and 2020-21. From August 2024 on they start with 2024-25.
        val firstYear = getSchoolYearRange(1).first
        // The last four school years, each running from July 1 to June 30.
        for (i in 0 until 4) {
            val startDate = LocalDate(firstYear - i, DateTimeConstants.JULY, 1)
            val endDate = LocalDate(firstYear + 1 - i, DateTimeConstants.JUNE, 30)
            val chartText = flApplication.getString(R.string.double_ring_chart_first_line_format)
            // The format receives two-digit years, for example 2023 % 100 = 23 and 2024 % 100 =
            // 24.
            val yearRow = String.format(
                chartText,
                startDate.year % 100,
                endDate.year % 100
            )
            yearRanges.add(InsightsYear(yearRow, startDate, endDate))
        }
    }

    companion object {
        // Start and end calendar years of the span reaching yearsBack school years back; a new school year counts from August on.
        fun getSchoolYearRange(yearsBack: Int): Pair<Int, Int> {
            // Reads today from DateService.getInstance(), since the companion cannot use the
            // instance's dateService field.
            val today: LocalDate = DateService.getInstance().currentDate()
            val firstYear: Int
            val lastYear: Int
            // With yearsBack 1, July 15, 2024 gives (2023, 2024), while August 1, 2024 gives
            // (2024, 2025).
            if (today.monthOfYear < DateTimeConstants.AUGUST) {
                firstYear = today.year - yearsBack
                lastYear = today.year
            } else {
                firstYear = today.year + 1 - yearsBack
                lastYear = today.year + 1
            }
            return Pair(firstYear, lastYear)
        }
    }
}
