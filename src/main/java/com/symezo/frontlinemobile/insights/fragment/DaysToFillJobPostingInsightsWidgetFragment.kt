/*
 * Shows a widget card with the average days to fill a job posting for the two most recent school
 * years that the insights service returns. showCustomMainContent builds a title and two
 * YearYouNationalRow rows, then calls fetchData, which loads a three-year summary off the main
 * thread and passes the result to gotData or gotError on the main thread. gotData sets each row's
 * labels, year and numbers, hides the older row when only one year came back, and then signals
 * that the content is ready.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.activity.InsightsLandingPageFragmentListener
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.RoundingMode
import java.text.DecimalFormat
import org.jetbrains.anko.dip
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.textView

class DaysToFillJobPostingInsightsWidgetFragment : AbstractInsightsWidgetFragment() {
    /**
     * Set only when the host context implements InsightsLandingPageFragmentListener; otherwise it
     * stays null and header taps do nothing.
     */
    private var listener: InsightsLandingPageFragmentListener? = null
    /**
     * Assigned in showCustomMainContent and written by gotData, so data must not be handled before
     * the layout is built; showCustomMainContent calls fetchData only after it has assigned both
     * rows.
     */
    private lateinit var currentYear: YearYouNationalRow
    /**
     * Row for the year before the current one; gotData hides it when the response holds a single
     * year.
     */
    private lateinit var lastYear: YearYouNationalRow

    override fun shouldPadMainContent(): Boolean { return true }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InsightsLandingPageFragmentListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        widgetHeader.setTitleText(R.string.job_posting_metrics_activity_title)

        // Posted to the view's message queue, so the loading state is applied after onViewCreated
        // has returned rather than during it.
        view.post { showLoading() }
    }

    override fun showCustomMainContent(container: ViewGroup) {
        container.addView(UI {
            verticalLayout {

                textView {
                    id = View.generateViewId()
                    textColorResource = R.color.almostBlack
                    textSize = 16f
                    textResource = R.string.days_to_fill_job_posting
                    typeface = Typeface.DEFAULT_BOLD
                    textAlignment = View.TEXT_ALIGNMENT_TEXT_START
                }.lparams(WRAP_CONTENT, WRAP_CONTENT) {
                    bottomMargin = context.dip(4)
                    gravity = Gravity.START
                }

                // The top row holds the most recent year; its 12dp bottom margin plus lastYear's
                // 12dp top margin leave 24dp between the two rows.
                currentYear = yearYouNationalRow().lparams(WRAP_CONTENT, WRAP_CONTENT) {
                    bottomMargin = context.dip(12)
                }
                lastYear = yearYouNationalRow().lparams(WRAP_CONTENT, WRAP_CONTENT) {
                    topMargin = context.dip(12)
                }
            }
        }.view)

        fetchData()
    }

    override fun onHeaderClicked() {
        listener?.startJobPostingMetricsActivity()
    }

    override fun onReloadClicked() {
        // Uses the in-place loader rather than showLoading and then fetches again; doRefresh takes
        // the same path.
        showInPlaceLoader()
        fetchData()
    }

    override fun doRefresh() {
        showInPlaceLoader()
        fetchData()
    }

    /**
     * Requests a three-year summary on the IO scheduler and delivers the result on the main
     * thread, where gotData can update views; the subscription is added to the inherited
     * disposable container.
     */
    fun fetchData() {
        disposable.add(
                insightsService.getAverageDaysToFill_MultiYearSummary(3)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                { gotData(it) },
                                { gotError(it) }
                        )
        )
    }

    /**
     * The throwable is not inspected, so every failure shows the same error state.
     */
    private fun gotError(error: Throwable) { showError() }

    private fun gotData(wrappedData: InsightsDataByYearV2) {
        val data = wrappedData.data
        // An empty list shows the no-data state and never reaches onCustomMainContentShown.
        if (data.isEmpty()) {
            showNoDataAvailable()

        } else {
            // The first label names the district side: the filter A label when filters are
            // selected, otherwise "you". The second label below does the same for the comparison
            // side, choosing the filter B label or "national".
            if (insightsService.hasSelectedFilters()) {
                currentYear.setFirstLabel(getString(R.string.filter_a_label))
                lastYear.setFirstLabel(getString(R.string.filter_a_label))
            } else {
                currentYear.setFirstLabel(getString(R.string.you))
                lastYear.setFirstLabel(getString(R.string.you))
            }
            if (insightsService.hasComparisonFilters()) {
                currentYear.setSecondLabel(getString(R.string.filter_b_label))
                lastYear.setSecondLabel(getString(R.string.filter_b_label))
            } else {
                currentYear.setSecondLabel(getString(R.string.national))
                lastYear.setSecondLabel(getString(R.string.national))
            }

            // The code treats the last element as the current year and the one before it as last
            // year, so of three returned years only the newest two are shown. With one element,
            // currentIndex is 0 and lastIndex is -1, so lastAData is null.
            val currentIndex = data.size - 1
            val currentAData = if (currentIndex >= 0) data[currentIndex] else null
            val lastIndex = data.size - 2
            val lastAData = if (lastIndex >= 0) data[lastIndex] else null

            // Formats to a whole number with half-even rounding: 12.5 gives "12", 13.5 gives "14"
            // and 12.6 gives "13".
            val floatFormat = DecimalFormat("#0")
            floatFormat.roundingMode = RoundingMode.HALF_EVEN

            if (currentAData == null) {
                currentYear.setFirstNumber("-")
                currentYear.setSecondNumber("-")
            } else {
                currentYear.setyear(currentAData.schoolYear) // year of data being used
                if (currentAData.district.isNotEmpty()) {
                    // Only the first district value is shown; any further entries are ignored.
                    val currentYouString = floatFormat.format(currentAData.district[0].value)
                    currentYear.setFirstNumber(currentYouString)
                } else {
                    // A dash is shown when a side has no values.
                    currentYear.setFirstNumber("-")
                }
                if (currentAData.national.isNotEmpty()) {
                    val currentNationalString = floatFormat.format(currentAData.national[0].value)
                    currentYear.setSecondNumber(currentNationalString)
                } else {
                    currentYear.setSecondNumber("-")
                }
            }

            if (lastAData == null) {
                // Hiding the row, rather than only skipping its update, keeps an older year from
                // an earlier fetch out of view; a later fetch with two years sets it back to
                // VISIBLE.
                lastYear.visibility = View.GONE
            } else {
                lastYear.visibility = View.VISIBLE
                lastYear.setyear(lastAData.schoolYear) // year of data being used
                if (lastAData.district.isNotEmpty()) {
                    val lastYouString = floatFormat.format(lastAData.district[0].value)
                    lastYear.setFirstNumber(lastYouString)
                } else {
                    lastYear.setFirstNumber("-")
                }
                if (lastAData.national.isNotEmpty()) {
                    val lastNationalString = floatFormat.format(lastAData.national[0].value)
                    lastYear.setSecondNumber(lastNationalString)
                } else {
                    lastYear.setSecondNumber("-")
                }
            }

            // Called only after both rows are filled, so the content appears complete.
            onCustomMainContentShown()
        }
    }
}
