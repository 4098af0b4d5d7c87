/*
 * Shows an insights card of applicant counts by referral source for one school year. onCreateView
 * injects the services and builds a header, a divider and contentView, which starts out holding a
 * progress bar. onViewCreated calls fetchData, which loads the data off the main thread and hands
 * the result to finishedLoadingData or gotErrorLoadingData on the main thread. Every state
 * (progress, error, chart, no-data) is shown by clearing contentView and adding new children, so
 * contentView is the single container all paths share. refresh drops pending subscriptions and
 * runs the same load again.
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
import com.symezo.common.service.DateService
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
import org.jetbrains.anko.below
import org.jetbrains.anko.dip
import org.jetbrains.anko.matchParent
import org.jetbrains.anko.recyclerview.v7.recyclerView
import org.jetbrains.anko.relativeLayout
import org.jetbrains.anko.setTextColorResource
import org.jetbrains.anko.setTextResource
import org.jetbrains.anko.support.v4.UI
import org.jetbrains.anko.textView
import org.jetbrains.anko.verticalLayout

/**
 * Implements Refreshable so the host can reload the card, and AwareOfSuccess so the host can ask
 * whether a load has ever finished.
 */
class ApplicantByReferralSourceInsightsWidgetFragment : BaseFragment(), Refreshable, AwareOfSuccess {

    private lateinit var rootView : ViewGroup
    /**
     * Container below the divider whose children are swapped for each loading state; all later
     * methods assume onCreateView has already assigned it.
     */
    private lateinit var contentView : RelativeLayout
    /**
     * yearTextView and absenceReasonsReport are reassigned each time mainContent runs, so they
     * always point at the views of the latest successful load.
     */
    private lateinit var yearTextView : TextView
    private lateinit var absenceReasonsReport: RecyclerView
    /**
     * Set by finishedLoadingData and never reset, so it stays true even if a later refresh fails.
     */
    private var hasLoadedSuccessfullyOnce: Boolean = false
    /**
     * Stays null when the host context does not implement the listener, and the header tap then
     * does nothing.
     */
    private var listener: InsightsLandingPageFragmentListener? = null

    @Inject
    lateinit var insightsService: InsightsService

    @Inject
    lateinit var dateService: DateService

    companion object {
        const val TAG = "ApplicantByReferralSourceInsightsWidgetFragment"
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InsightsLandingPageFragmentListener) {
            listener = context
        }
    }

    /**
     * Injection has to run here, before onViewCreated calls fetchData, because fetchData uses
     * insightsService.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        (activity?.application as FLApplication).mainComponent.inject(this)

        rootView = UI {
            relativeLayout {
                val commonMargin = dip(16)
                setPadding(commonMargin, commonMargin, commonMargin, commonMargin)

                val headerLayout = relativeLayout {
                    // Generated ids are needed because the divider and contentView position
                    // themselves with below(), which refers to views by id.
                    id = View.generateViewId()

                    val applicantMetricsTextView = textView {
                        id = View.generateViewId()
                        setTextColorResource(FLThemeUtils.resolveResourceId(context.theme, R.attr.insights_title_and_subtitle))
                        textSize = 22f
                        setTextResource(R.string.applicant_metrics)
                        typeface = FLTypefaceManager.getSansSerifLightBold(context)
                    }.lparams {
                        addRule(RelativeLayout.ALIGN_PARENT_LEFT)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                        leftMargin = dip(16)
                    }

                    val rightChevronTextView = textView {
                        id = View.generateViewId()
                        setTextColorResource(FLThemeUtils.resolveResourceId(context.theme, R.attr.insights_right_chevron))
                        textSize = 26f
                        setTextResource(R.string.fl_angleRight)
                        typeface = FLTypefaceManager.getFontAwesomeFour(context)
                    }.lparams {
                        addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
                        rightMargin = dip(16)
                        addRule(RelativeLayout.CENTER_VERTICAL)
                    }

                    lparams {
                        topMargin = dip(16)
                        addRule(RelativeLayout.ALIGN_PARENT_TOP)
                    }

                    // The click handler is attached to the header layout itself, so a tap anywhere
                    // on the header, title or chevron, opens the applicant metrics screen.
                    with(FLViewUtils) {
                        clickWithDebounce {
                            listener?.startApplicantMetricsActivity()
                        }
                    }


                }

                val horizontalLine = FLDivider(context, R.attr.insights_horizontal_line).apply {
                    id = View.generateViewId()
                }

                addView(horizontalLine, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    topMargin = context.dip(8)
                    below(headerLayout)
                })


                // Matches the parent's width and sits 8dp below the divider, so every state shown
                // in it lines up under the header.
                contentView = relativeLayout {
                    layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        below(horizontalLine)
                        topMargin = context.dip(8)
                    }
                }
            }
        }.view as ViewGroup

        // The progress bar is the initial state and stays until fetchData replaces it with the
        // chart, the no-data view or the error view.
        GeneralApplicationHelper.addProgressBar(contentView, getProgressLayoutParams())

        return rootView
    }

    /**
     * Builds a new params object on each call, so every progress bar or error view gets its own
     * instance; requireActivity throws if the fragment is detached.
     */
    private fun getProgressLayoutParams(): RelativeLayout.LayoutParams {
        return RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
            topMargin = requireActivity().dip(20)
        }
    }

    /**
     * Builds a fresh label-plus-horizontal-list layout and rebinds yearTextView and
     * absenceReasonsReport to it, so finishedLoadingData must call this before it sets the adapter
     * or the text.
     */
    private fun mainContent() : LinearLayout {
        return UI {
            verticalLayout {
                yearTextView = textView {
                    id = View.generateViewId()
                    setTextColorResource(FLThemeUtils.resolveResourceId(context.theme, R.attr.insights_title_and_subtitle))
                    textSize = 16f
                    typeface = Typeface.DEFAULT_BOLD
                }.lparams {
                    leftMargin = context.dip(16)
                }
                absenceReasonsReport = recyclerView {
                    id = View.generateViewId()
                    hasFixedSize()
                    layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                }.lparams {
                    width = matchParent
                    topMargin = context.dip(16)
                }
            }
        }.view as LinearLayout
    }

    /**
     * Starts the first load only once the view exists, because the callbacks write into
     * contentView.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        fetchData()
    }

    /**
     * The subscription goes into disposable so refresh can clear it; results are observed on the
     * main thread because both callbacks change views.
     */
    fun fetchData(){
        disposable.add(insightsService.getApplicantsbyReferralSource_MultiYearSummary(2)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                finishedLoadingData(it)
            }, { error ->
                gotErrorLoadingData(error)
            }))
    }

    /**
     * Replaces whatever is shown with an error view. Its retry action puts the progress bar back
     * before calling fetchData again, which matches the state refresh sets up.
     */
    private fun gotErrorLoadingData(error: Throwable) {
        contentView.removeAllViews()
        GeneralApplicationHelper.addErrorView(contentView, getProgressLayoutParams(), {
            contentView.removeAllViews()
            GeneralApplicationHelper.addProgressBar(contentView, getProgressLayoutParams())
            fetchData()
        })
        //TODO tracking
    }

    /**
     * Clears contentView, adds a new mainContent, then picks the year to show or falls back to the
     * no-data view.
     */
    private fun finishedLoadingData(wrappedData: InsightsDataByYearV2) {
        val applicantsByReferralSourceListData = wrappedData.data
        contentView.removeAllViews()
        val view = mainContent()
        contentView.addView(view, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            addRule(RelativeLayout.CENTER_IN_PARENT)
        })
        if (applicantsByReferralSourceListData.isNotEmpty()) {
            var applicantsByReferralSourceLatestFullYearWithData: InsightsDataByYear? = null
            // Walks from the last entry back to the first and keeps the first year whose district
            // and national lists are both non-empty. With three entries where index 2 has an empty
            // national list and index 1 has both lists filled, index 1 is chosen.
            for (i in applicantsByReferralSourceListData.size - 1 downTo 0) {
                if (applicantsByReferralSourceListData[i].district.isNotEmpty() &&
                    applicantsByReferralSourceListData[i].national.isNotEmpty()) {
                    applicantsByReferralSourceLatestFullYearWithData = applicantsByReferralSourceListData[i]
                    break
                }
            }
            // Reached when no entry has both lists filled, for example when every year lacks
            // district data.
            if (applicantsByReferralSourceLatestFullYearWithData == null) {
                showNoDataAvailable()
            }
            else {
                //scrolling
                absenceReasonsReport.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                        super.onScrollStateChanged(recyclerView, newState)
                        // Tracks only when the user starts dragging, so the settling phase after a
                        // fling does not send another event.
                        if(newState == RecyclerView.SCROLL_STATE_DRAGGING){
                            analyticsService.trackEvent(resources, R.string.event_card_chart_scrolled)
                        }
                    }
                })
                // The adapter receives only the chosen year, plus a flag saying whether comparison
                // filters are active.
                absenceReasonsReport.adapter = InsightsHorizontalScrollAdapter(applicantsByReferralSourceLatestFullYearWithData, insightsService.hasComparisonFilters())

                // The chosen entry's schoolYear is put into the localized format string to label
                // the chart.
                val formattedString = String.format(getString(R.string.applicants_by_referral_source_format), applicantsByReferralSourceLatestFullYearWithData.schoolYear)
                yearTextView.text = formattedString
            }
        } else {
            showNoDataAvailable()
        }
        // Counts as success once a response arrives, even when it leads to the no-data view.
        hasLoadedSuccessfullyOnce = true
    }

    private fun showNoDataAvailable() {
        // Margins are converted from dp to pixels here because the params take raw pixel values:
        // 16dp on the sides and 12dp on the top and bottom.
        val margin = FLViewUtils.dpToPx(16)
        val verticalMargins = FLViewUtils.dpToPx(12)
        val context = contentView.context
        val noDataAvailableLayout = HorizontalNoDataAvailableView(context)
        val lp = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        lp.setMargins(margin, verticalMargins, margin, verticalMargins)
        contentView.addView(noDataAvailableLayout, lp)
    }

    override fun didSucceedOnce(): Boolean = hasLoadedSuccessfullyOnce
    /**
     * Clears earlier subscriptions first so an older response cannot replace the progress bar
     * after the reload has started, then repeats the initial progress-then-fetch sequence.
     */
    override fun refresh() {
        disposable.clear()
        contentView.removeAllViews()
        GeneralApplicationHelper.addProgressBar(contentView, getProgressLayoutParams())
        fetchData()
    }
}
