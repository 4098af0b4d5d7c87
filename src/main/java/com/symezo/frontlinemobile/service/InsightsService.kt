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
import com.symezo.frontlinemobile.token.manager.AuthHeaderBuilder
import com.symezo.common.service.DateService
import app.util.DateUtils
import org.joda.time.DateTimeConstants
import org.joda.time.LocalDate

/**
 * Keeps the current and comparison filters plus four selectable school years, and builds request
 * bodies from them.
 */
class InsightsService(
    flApplication: FLApplication
) {

    var selectedStates: List<String> = ArrayList()
    var selectedSizes: List<String> = ArrayList()
    var selectedSubjects = arrayListOf<String>()
    lateinit var insightsAPI: InsightsAPI
    lateinit var userProductsService: UserProductsService
    lateinit var dateService: DateService
    lateinit var networkHeaderManager: AuthHeaderBuilder
    var selectedYearIndex = 0
    var comparisonStates: List<String> = ArrayList()
    var comparisonSizes: List<String> = ArrayList()
    var comparisonSubjects = arrayListOf<String>()

    /**
     * Filled newest first in init, so index 0 is the current school year and index 3 the oldest.
     * selectedYearIndex must stay within 0..3 or the lookups below throw.
     */
    private val yearRanges = ArrayList<InsightsYear>()

    fun buildFilterKeyValues(): SparseArray<String?> {
        val year = yearRanges[selectedYearIndex]
        val array: SparseArray<String?> = SparseArray()

        // joinToString separates with ", ", and an empty list yields an empty string.
        array.put(R.string.key_states_a, selectedStates.joinToString())
        array.put(R.string.key_states_b, comparisonStates.joinToString())
        array.put(R.string.key_sizes_a, selectedSizes.joinToString())
        array.put(R.string.key_sizes_b, comparisonSizes.joinToString())
        array.put(
            R.string.key_start_date,
            DateUtils.formatDateUs(year.startDate, "yyyy-MM-dd")
        )
        array.put(R.string.key_end_date, DateUtils.formatDateUs(year.endDate, "yyyy-MM-dd"))

        return array
    }

    fun hasSelectedFilters(): Boolean {
        return selectedStates.isNotEmpty() || selectedSizes.isNotEmpty() || selectedSubjects.isNotEmpty()
    }

    fun hasComparisonFilters(): Boolean {
        return comparisonStates.isNotEmpty() || comparisonSizes.isNotEmpty() || comparisonSubjects.isNotEmpty()
    }

    private fun buildCurrentRequestBody(): InsightsRequestMainBody {
        val year = yearRanges[selectedYearIndex]
        val start = year.startDate
        val end = year.endDate
        // The selected set goes first and the comparison set second in the list. Only the
        // comparison set passes false as its extra argument.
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

    private fun buildRequestBody(yearsBack: Int): InsightsRequestMainBody {
        val range = getSchoolYearRange(yearsBack)
        // Example: in March of year Y, yearsBack 1 gives (Y-1, Y), so July 1 of Y-1 to June 30 of
        // Y. yearsBack 3 starts on July 1 of Y-3 and spans three school years.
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

    fun fetchReport(p: InsightsRequestCall<InsightsDataV2>?): Single<InsightsDataV2> {
        // p must not be null, or the !! throws. The date span comes from selectedYearIndex.
        return p!!.getOrFetch(buildCurrentRequestBody(), DateUtils.DAY_MILLIS, dateService)
    }

    fun fetchReportForYear(
        yearsBack: Int,
        p: InsightsRequestCall<InsightsDataByYearV2>?
    ): Single<InsightsDataByYearV2> {
        // The span is set by yearsBack, not by selectedYearIndex.
        return p!!.getOrFetch(buildRequestBody(yearsBack), DateUtils.DAY_MILLIS, dateService)
    }

    fun fetchCurrentYearReport(p: InsightsRequestCall<InsightsDataByYearV2>?): Single<InsightsDataByYearV2> {
        return p!!.getOrFetch(buildCurrentRequestBody(), DateUtils.DAY_MILLIS, dateService)
    }

    /**
     * This block reads yearRanges, so it must stay below that declaration, because initializers
     * run in textual order.
     */
    init {
        val component = flApplication.mainComponent
        insightsAPI = component.insightsAPIProvider.get()
        userProductsService = component.userProductsServiceProvider.get()
        dateService = DateService.getInstance()
        networkHeaderManager = component.authHeaderBuilderProvider.get()
        // The start year of the current school year, since yearsBack 1 puts the first year one
        // school year before the last.
        val firstYear = getSchoolYearRange(1).first
        // The last four school years, each running from July 1 to June 30.
        for (i in 0 until 4) {
            val startDate = LocalDate(firstYear - i, DateTimeConstants.JULY, 1)
            val endDate = LocalDate(firstYear + 1 - i, DateTimeConstants.JUNE, 30)
            val chartText = flApplication.getString(R.string.double_ring_chart_first_line_format)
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
            val today: LocalDate = DateService.getInstance().currentDate()
            val firstYear: Int
            val lastYear: Int
            // Before August, which includes July, today counts toward the school year ending this
            // calendar year. Example: in March of Y, yearsBack 2 gives (Y-2, Y). In September of
            // Y, yearsBack 2 gives (Y-1, Y+1).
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
