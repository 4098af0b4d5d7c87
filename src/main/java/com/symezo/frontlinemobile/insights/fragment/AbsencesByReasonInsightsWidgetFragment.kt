/*
 * Shows an insights card of absences by reason: a tappable title row, a divider, and a content
 * area whose children change with the load state. onCreateView builds the frame and puts a
 * progress bar in the content area. onViewCreated then calls fetchData, which requests the
 * multi-year summary on an IO thread and delivers the result on the main thread. A response goes
 * to finishedLoadingData and a failure goes to gotErrorLoadingData. Both handlers, the error
 * view's retry action and refresh clear the content area before adding new views. After any
 * successful response, didSucceedOnce reports true.
 */
package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.symezo.common.util.FLThemeUtils
import com.symezo.common.util.FLTypefaceManager
import com.symezo.common.util.FLViewUtils
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.frontlinemobile.helper.GeneralApplicationHelper
import com.symezo.frontlinemobile.insights.activity.InsightsLandingPageFragmentListener
import com.symezo.frontlinemobile.insights.adapter.InsightsHorizontalScrollAdapter
import com.symezo.frontlinemobile.insights.view.HorizontalNoDataAvailableView
import com.symezo.frontlinemobile.model.InsightsDataByYear
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.util.AwareOfSuccess
import com.symezo.frontlinemobile.util.Refreshable
import com.symezo.frontlinemobile.view.FLDivider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import javax.inject.Inject

import org.jetbrains.anko.alignParentLeft
import org.jetbrains.anko.alignParentRight
import org.jetbrains.anko.alignParentTop
import org.jetbrains.anko.below
import org.jetbrains.anko.centerVertically
import org.jetbrains.anko.custom.ankoView
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.padding
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.textColorResource
import org.jetbrains.anko.textResource
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout
import org.jetbrains.anko.wrapContent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.support.v4.UI

/**
 * Implements Refreshable so a host can reload the card, and AwareOfSuccess so it can ask whether
 * any load has completed without error.
 */
class AbsencesByReasonInsightsWidgetFragment : BaseFragment(), Refreshable, AwareOfSuccess {

    /**
     * Holds whichever views match the current state: a spinner, an error view, the chart layout or
     * the no-data view. It is cleared before each change.
     */
    private lateinit var contentView: RelativeLayout
    @Inject
    lateinit var insightsService: InsightsService
    private lateinit var rootView: ViewGroup
    /**
     * Set only at the end of finishedLoadingData and never reset, not even by refresh.
     */
    private var hasLoadedSuccessfullyOnce = false
    /**
     * Stays null when the host context does not implement the listener, and then tapping the
     * header does nothing.
     */
    private var listener: InsightsLandingPageFragmentListener? = null

    /**
     * Reassigned by mainContent on each successful response. It is lateinit, so reading it before
     * the first success throws.
     */
    private lateinit var absenceReasonsReport: androidx.recyclerview.widget.RecyclerView
    private lateinit var yearTextView: TextView

    companion object {
        const val TAG = "AbsenceReasonInsightWidgetFragent"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host activity is the listener, so header taps are forwarded to it rather than
        // handled here.
        if (context is InsightsLandingPageFragmentListener) {
            listener = context
        }
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        (activity?.application as FLApplication).mainComponent.inject(this)
        rootView = UI {
            relativeLayout {
                padding = dip(16)

                // Title row with a chevron, tapping it opens the absence metrics screen
                val header = relativeLayout {
                    // Generated ids are needed because the below() rules further down position
                    // views by id.
                    id = View.generateViewId()

                    textView {
                        id = View.generateViewId()
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme,
                                R.attr.insights_title_and_subtitle)
                        textSize = 22F
                        textResource = R.string.absence_metrics
                        typeface = FLTypefaceManager.getSansSerifLightBold(context)
                    }.lparams {
                        alignParentLeft()
                        centerVertically()
                        leftMargin = dip(16)
                    }

                    textView {
                        id = View.generateViewId()
                        textColorResource = FLThemeUtils.resolveResourceId(context.theme,
                                R.attr.insights_right_chevron)
                        textSize = 26F
                        textResource = R.string.fl_angleRight
                        typeface = FLTypefaceManager.getFontAwesomeFour(context)
                    }.lparams {
                        alignParentRight()
                        centerVertically()
                        rightMargin = dip(16)
                    }
                }.lparams {
                    topMargin = dip(16)
                    alignParentTop()
                }

                val divider = ankoView({ FLDivider(it, R.attr.insights_horizontal_line) }, theme = 0) {
                    id = View.generateViewId()
                }.lparams {
                    topMargin = dip(8)
                    below(header)
                }

                // Assigned inside the builder so that the progress bar can be added to it once the
                // layout tree exists.
                contentView = relativeLayout { }.lparams {
                    width = matchParent
                    below(divider)
                    topMargin = dip(8)
                }

                // Brings FLViewUtils into scope so its clickWithDebounce extension can be called
                // on the header.
                with(FLViewUtils) {
                    header.clickWithDebounce {
                        listener?.startAbsenceMetricsActivity()
                    }
                }
            }
        }.view as ViewGroup
        // The spinner stays visible until the first response or error clears contentView.
        GeneralApplicationHelper.addProgressBar(contentView, progressLayoutParams)
        return rootView
    }


    /**
     * Builds a new params object on every read, so each view added to contentView gets its own
     * instance.
     */
    private val progressLayoutParams: RelativeLayout.LayoutParams
        get() {
            val progressLayoutParams = RelativeLayout.LayoutParams(wrapContent, wrapContent)
            progressLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT)
            // requireActivity throws if the fragment is not attached when the params are built.
            progressLayoutParams.topMargin = requireActivity().dip(20)
            return progressLayoutParams
        }

    /**
     * Builds a new year label and horizontal list each time it is called and reassigns both
     * fields, so older references point at discarded views.
     */
    private fun mainContent(): LinearLayout {
        return UI {
            verticalLayout {
                yearTextView = textView {
                    id = View.generateViewId()
                    textColorResource = FLThemeUtils.resolveResourceId(context.theme,
                            R.attr.insights_title_and_subtitle)
                    textSize = 16F
                    typeface = Typeface.DEFAULT_BOLD

                }.lparams() {
                    leftMargin = dip(16)
                }

                absenceReasonsReport =
                        recyclerView {
                            id = View.generateViewId()
                            hasFixedSize()
                            // Horizontal and not reversed, so the adapter's items run left to
                            // right.
                            layoutManager =
                                    LinearLayoutManager(
                                            context,
                                            RecyclerView.HORIZONTAL,
                                            false)
                        }.lparams {
                            width = matchParent
                            topMargin = dip(16)
                        }
            }
        }.view as LinearLayout
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fetchData()
    }

    private fun fetchData() {
        // Adding the subscription to the fragment's disposable lets refresh cancel a request that
        // is still running.
        disposable.add(
                insightsService.getAbsenceReasons_MultiYearSummary(2)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ finishedLoadingData(it) }, { gotErrorLoadingData(it) })
        )
    }

    /**
     * The throwable is not inspected. Every failure shows the same error view, whose retry action
     * clears it, puts the spinner back and fetches again.
     */
    private fun gotErrorLoadingData(it: Throwable) {
        contentView.removeAllViews()
        GeneralApplicationHelper.addErrorView(contentView, progressLayoutParams) {
            contentView.removeAllViews()
            GeneralApplicationHelper.addProgressBar(contentView, progressLayoutParams)
            fetchData()
        }
    }

    /**
     * Worked example: with three years where the last has empty national data and the middle one
     * has both lists, the loop stops at index 1, so the chart and label use the middle year. If no
     * entry has both lists, indexToUse ends at -1, yearToUse stays null and the no-data view is
     * shown.
     */
    private fun finishedLoadingData(wrappedData: InsightsDataByYearV2) {
        val data = wrappedData.data

        contentView.removeAllViews()

        // The chart layout is added before the data is checked, so in the no-data cases the
        // no-data view is added alongside this still-empty layout.
        val mainContentContainer = mainContent()
        val mainContentViewParams =
                RelativeLayout.LayoutParams(matchParent, wrapContent)
        mainContentViewParams.addRule(RelativeLayout.CENTER_IN_PARENT)
        contentView.addView(mainContentContainer, mainContentViewParams)

        if (data.isNotEmpty()) {
            var indexToUse = data.size - 1
            var yearToUse: InsightsDataByYear? = null
            //search from the end for an entry with both district and national data
            while (indexToUse > -1) {
                if (data[indexToUse].district.isNotEmpty() && data[indexToUse].national.isNotEmpty()) {
                    yearToUse = data[indexToUse]
                    break
                }
                indexToUse--
            }

            if (yearToUse == null) {
                showNoDataAvailable()
            } else {
                // The list is created anew by mainContent, so each list carries exactly one
                // listener.
                absenceReasonsReport.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)

                        // Check if the user is touching the recyclerview
                        if (newState == RecyclerView.SCROLL_STATE_DRAGGING)
                            // Fires once when a drag begins, not while the list settles or scrolls
                            // programmatically.
                            analyticsService.trackEvent(
                                    resources,
                                    R.string.event_card_chart_scrolled)
                    }
                })

                val filters = insightsService.hasComparisonFilters()
                // data[indexToUse] is the same entry as yearToUse. The comparison-filter flag is
                // read from the service at this moment, not when the data was requested.
                val adapter = InsightsHorizontalScrollAdapter(data[indexToUse], filters)
                absenceReasonsReport.adapter = adapter

                val yearFormat = getString(R.string.absences_by_reasons_format)
                // The school year of the chosen entry fills the format string for the label above
                // the chart.
                yearTextView.text = String.format(yearFormat,
                        data[indexToUse].schoolYear)
            }

        } else {
            showNoDataAvailable()
        }

        // Reached on every successful response, including both no-data paths.
        hasLoadedSuccessfullyOnce = true
    }

    private fun showNoDataAvailable() {
        // Margins are 16 dp left and right and 12 dp top and bottom, converted to pixels.
        val horizontalMargin = FLViewUtils.dpToPx(16)
        val verticalMargin = FLViewUtils.dpToPx(12)

        val horizontalNoDataAvailableView = HorizontalNoDataAvailableView(contentView.context)
        val horizontalNoDataParams = LinearLayout.LayoutParams(matchParent, wrapContent)
        horizontalNoDataParams
                .setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin)

        contentView.addView(horizontalNoDataAvailableView, horizontalNoDataParams)
    }

    override fun didSucceedOnce(): Boolean {
        // Stays true after a later refresh fails, because nothing clears the flag.
        return hasLoadedSuccessfullyOnce
    }

    override fun refresh() {
        // Cancelling first stops a pending response from arriving after the spinner and
        // overwriting the new request's result.
        disposable.clear()

        contentView.removeAllViews()
        GeneralApplicationHelper.addProgressBar(contentView, progressLayoutParams)

        fetchData()
    }
}
