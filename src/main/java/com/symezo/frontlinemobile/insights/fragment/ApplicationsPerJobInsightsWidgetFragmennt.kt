/*
 * Builds an insights widget comparing average applications per open job posting across the two
 * most recent school years, with one bar row for the district or filter A and one for national or
 * filter B. showCustomMainContent lays out a title, two year labels and two
 * HorizontalBarWithDetails rows, then calls loadData. loadData fetches the summary on the io
 * scheduler and handles the result on the main thread. That handler fills the rows from the last
 * two entries of the returned list, then shows either the content or a no-data state. Reload and
 * refresh both show an in-place loader and run loadData again.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symezo.common.util.FLThemeUtils
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.activity.InsightsLandingPageFragmentListener
import com.symezo.frontlinemobile.model.InsightsDataByYearWithCalculatedFieldsV2
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.RoundingMode
import java.text.DecimalFormat
import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.below
import org.jetbrains.anko.centerHorizontally
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.rightOf
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.wrapContent

class ApplicationsPerJobInsightsWidgetFragmennt : AbstractInsightsWidgetFragment() {
    /**
     * Set only when the attached context implements the listener interface; otherwise it stays
     * null and header taps do nothing.
     */
    private var listener: InsightsLandingPageFragmentListener? = null
    /**
     * The year labels and both detail rows are lateinit and assigned inside showCustomMainContent,
     * so the result handler must not run before that layout is built.
     */
    private lateinit var currentyear: TextView
    private lateinit var lastyear: TextView
    private lateinit var districtDetails: HorizontalBarWithDetails
    private lateinit var nationalDetails: HorizontalBarWithDetails

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InsightsLandingPageFragmentListener) {
            listener = context
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        widgetHeader.setTitleText(R.string.application_metrics)
        // Posting defers showLoading to a later turn of the main thread's message queue, after
        // onViewCreated has returned.
        view.post { showLoading() }
    }

    override fun showCustomMainContent(container: ViewGroup) {
        container.addView(
            UI {
                relativeLayout {
                    val title = textView {
                        id = View.generateViewId()
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme, R.attr.insights_title_and_subtitle)
                        textSize = 16f
                        textResource = R.string.applications_per_job_posting
                        typeface = Typeface.DEFAULT_BOLD
                    }.lparams(width = wrapContent, height = wrapContent) {
                        alignParentTop()
                        alignParentLeft()
                        bottomMargin = dip(4)
                    }

                    // The placeholder text is replaced by the last entry's schoolYear once data
                    // arrives.
                    currentyear = textView {
                        id = View.generateViewId()
                        textColorResource =
                            FLThemeUtils.resolveResourceId(
                                context.theme,
                                R.attr.insights_metric_labels
                            )
                        textSize = 14f
                        text = "'18-'19"
                    }.lparams(width = wrapContent, height = wrapContent) {
                        below(title)
                        centerHorizontally()
                        topMargin = dip(4)
                    }

                    lastyear = textView {
                        id = View.generateViewId()
                        textColorResource =
                            FLThemeUtils.resolveResourceId(
                                context.theme,
                                R.attr.insights_metric_labels
                            )
                        textSize = 14f
                        text = "'17-'18"
                    }.lparams(width = wrapContent, height = wrapContent) {
                        // Positioned relative to the centred current-year label, so it sits 22dp
                        // to its right rather than at a fixed column.
                        rightOf(currentyear)
                        below(title)
                        topMargin = dip(4)
                        leftMargin = dip(22)
                    }

                    districtDetails = ankoView(::HorizontalBarWithDetails, theme = 0) {
                        id = View.generateViewId()
                        setBarBackgroundColor(
                            FLThemeUtils.resolveResourceId(
                                context.theme,
                                R.attr.insights_primary_blue
                            )
                        )
                    }.lparams(width = wrapContent, height = wrapContent) {
                        below(lastyear)
                        topMargin = dip(4)
                    }

                    nationalDetails = ankoView(::HorizontalBarWithDetails, theme = 0) {
                        id = View.generateViewId()
                        setBarBackgroundColor(
                            FLThemeUtils.resolveResourceId(
                                context.theme,
                                R.attr.insights_primary_purple
                            )
                        )
                    }.lparams(width = wrapContent, height = wrapContent) {
                        below(districtDetails)
                        topMargin = dip(4)
                    }
                }
            }.view
        )

        // Loading starts only after every lateinit view above is assigned, which the result
        // handler relies on.
        loadData()
    }

    private fun loadData() {
        // The subscription is added to disposable, and any error from the call goes to showError
        // instead of the data handler.
        disposable.add(
            insightsService.getAverageNumberOfApplicationsPerOpenJobPostingSummary()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ showAverageNumberOfApplicationsPerOpenJobPosting(it) },
                    { showError() })
        )
    }

    private fun showAverageNumberOfApplicationsPerOpenJobPosting(wrappedData: InsightsDataByYearWithCalculatedFieldsV2) {
        val data = wrappedData.data
        if (insightsService.hasSelectedFilters()) {
            districtDetails.setTitleText(R.string.filter_a_label)
        } else {
            districtDetails.setTitleText(R.string.you)
        }

        if (insightsService.hasComparisonFilters()) {
            nationalDetails.setTitleText(R.string.filter_b_label)
        } else {
            nationalDetails.setTitleText(R.string.national)
        }

        // Each slot is reset to a dash so that a value missing from this load does not leave a
        // number from an earlier load on screen.
        districtDetails.setCurrentYearNumber(" -")
        districtDetails.setLastYearsNumber(" -")
        nationalDetails.setCurrentYearNumber(" -")
        nationalDetails.setLastYearsNumber(" -")

        if (data.isEmpty()) {
            showNoDataAvailable()
        } else {
            // In this branch the list is non-empty, so lastObject is never null. The last entry is
            // treated as the current year and the one before it as the previous year.
            val lastObject = if (data.size > 0) data.last() else null
            val beforeLastobject = if (data.size > 1) data.get(data.size - 2) else null
            // Counts the filled slots, from 0 to 4, to decide between content and no-data.
            var hasData = 0

            // The pattern keeps no decimals, and HALF_EVEN rounds ties to the even neighbour. For
            // example, 0.125 scaled by 100 gives 12.5 and formats as "12", while 0.375 gives 37.5
            // and formats as "38".
            val decimalFormat = DecimalFormat("#0")
            decimalFormat.roundingMode = RoundingMode.HALF_EVEN
            if (lastObject != null) {
                currentyear.setText(lastObject.schoolYear)
                // Only the first element of the district list is read; an empty list or a null
                // value leaves the dash in place.
                if (!lastObject.district.isEmpty() && lastObject.district[0].value != null) {
                    districtDetails.setCurrentYearNumber(decimalFormat.format(lastObject.district[0].value!! * 100.0))
                    hasData++
                }
                if (!lastObject.national.isEmpty() && lastObject.national[0].value != null) {
                    nationalDetails.setCurrentYearNumber(decimalFormat.format(lastObject.national[0].value!! * 100.0))
                    hasData++
                }
            }
            // With a single entry this is null, so the previous-year label keeps its placeholder
            // text and the previous-year slots keep their dashes.
            if (beforeLastobject != null) {
                lastyear.setText(beforeLastobject.schoolYear)
                if (!beforeLastobject.district.isEmpty() && beforeLastobject.district[0].value != null) {
                    districtDetails.setLastYearsNumber(decimalFormat.format(beforeLastobject.district[0].value!! * 100.0))
                    hasData++
                }
                if (!beforeLastobject.national.isEmpty() && beforeLastobject.national[0].value != null) {
                    nationalDetails.setLastYearsNumber(decimalFormat.format(beforeLastobject.national[0].value!! * 100.0))
                    hasData++
                }
            }

            // A non-empty list can still end here as no-data when every slot's value was missing
            // or null.
            if (hasData == 0) {
                showNoDataAvailable()
            } else {
                onCustomMainContentShown()
            }

        }

    }

    override fun onHeaderClicked() {
        // A safe call, so the tap is ignored when no listener was attached.
        listener?.startApplicationMetricsActivity()
    }

    override fun onReloadClicked() {
        // The loader is shown before the request is made, so it stays up until the handler or
        // showError replaces it.
        showInPlaceLoader()
        loadData()
    }

    /**
     * Follows the same path as a reload.
     */
    override fun doRefresh() {
        showInPlaceLoader()
        loadData()
    }

    /**
     * Returning true asks the base class to pad the container that holds this widget's main
     * content.
     */
    override fun shouldPadMainContent(): Boolean {
        return true
    }
}
