package com.symezo.frontlinemobile.insights.fragment

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.binding.EmptyStateBinding
import app.util.TypefaceCache
import app.util.setDebouncedClickListener
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.activity.InsightsFilterView
import com.symezo.frontlinemobile.insights.adapter.InsightsHorizontalAdapter
import com.symezo.frontlinemobile.insights.view.HorizontalNoDataAvailableView
import com.symezo.frontlinemobile.model.InsightsDataByYear
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.util.Checkable2
import com.symezo.frontlinemobile.util.ReadyListener
import com.symezo.frontlinemobile.view.ErrorView

/**
 * Shows applicants by referral source for the latest year that has both district and national
 * data. isReady turns true after the first processed response.
 */
class ApplicantReferralSourceFragment : BaseFragment(), ReadyListener, Checkable2 {
    var hostActivity: InsightsFilterView? = null
    var dataLoaded = false

    lateinit var insightsService: InsightsService
    lateinit var absenceReasonsReport: RecyclerView

    /**
     * Clears pending subscriptions before requesting, so an older response cannot land after this
     * reload. All states stay hidden until the new result arrives.
     */
    override fun onReady() {
        disposables.clear()
        hideAllStates()
        tokenService().requestToken(TokenLoadCallback(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // hostActivity stays null for any other host.
        if (context is InsightsFilterView) {
            hostActivity = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        (activity?.application as FLApplication).mainComponent.let { component ->
            analyticsService = component.analyticsServiceProvider.get()
            eventBus = component.eventBusProvider.get()
            tokenManager = component.mTokenManagerProvider.get()
            insightsService = component.insightsServiceProvider.get()
            component.reminderRepositoryProvider.get()
        }
        val view = inflater.inflate(R.layout.fragment_applicant_by_referral_source_insights_widget, container, false)
        // Throws ClassCastException if the layout root is not a RelativeLayout.
        val rootView = view as RelativeLayout
        // Each required view is checked at creation, so a missing ID fails here with its resource
        // name rather than later on first use.
        val applicantErrorView = view.findViewById<ErrorView>(R.id.applicant_error_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.applicant_error_view)}")
        // The divider and arrow are only checked for presence and are not kept in the binding.
        view.findViewById<View>(R.id.applicant_metrics_divider) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.applicant_metrics_divider)}")
        val applicantMetricsHeader = view.findViewById<RelativeLayout>(R.id.applicant_metrics_header) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.applicant_metrics_header)}")
        view.findViewById<TextView>(R.id.applicant_metrics_right_arrow) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.applicant_metrics_right_arrow)}")
        val applicantMetricsText = view.findViewById<TextView>(R.id.applicant_metrics_text_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.applicant_metrics_text_view)}")
        val applicantReasonsReport = view.findViewById<RecyclerView>(R.id.applicant_reasons_report) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.applicant_reasons_report)}")
        val contentView = view.findViewById<RelativeLayout>(R.id.content_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.content_view)}")
        val noDataAvailableView = view.findViewById<HorizontalNoDataAvailableView>(R.id.no_data_available_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.no_data_available_view)}")
        val yearTextView = view.findViewById<TextView>(R.id.year_text_view) ?: throw NullPointerException("Missing required view with ID: ${view.resources.getResourceName(R.id.year_text_view)}")
        viewBinding =
            EmptyStateBinding(
                rootView,
                applicantErrorView,
                applicantMetricsHeader,
                applicantMetricsText,
                applicantReasonsReport,
                contentView,
                noDataAvailableView,
                yearTextView,
            )
        return view
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val metricsText = viewBinding.applicantMetricsText
        // One typeface is shared by every instance. The lock keeps concurrent first uses from
        // creating it twice.
        val typeface =
            synchronized(TypefaceCache) {
                if (TypefaceCache.defaultTypeface == null) {
                    TypefaceCache.defaultTypeface = Typeface.create("sans-serif-light", Typeface.BOLD)
                }
                TypefaceCache.defaultTypeface
            }
        metricsText.typeface = typeface
        viewBinding?.applicantReasonsReport?.let { recyclerView ->
            absenceReasonsReport = recyclerView
            absenceReasonsReport.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Tells the RecyclerView that adapter changes do not alter its own size, so it can
            // skip a relayout.
            absenceReasonsReport.setHasFixedSize(true)
        }
        viewBinding?.applicantErrorView?.apply {
            secondLineView.visibility = View.GONE
            updateContentDescription()
        }
        viewBinding?.applicantMetricsHeader?.setDebouncedClickListener(HeaderClickAction(this@ApplicantReferralSourceFragment))
        viewBinding?.applicantErrorView?.setDebouncedClickListener(ErrorRetryAction(this@ApplicantReferralSourceFragment))
        // First load. Later reloads come through onReady and the error view's retry.
        tokenService().requestToken(TokenLoadCallback(this@ApplicantReferralSourceFragment))
    }

    lateinit var viewBinding: EmptyStateBinding

    /**
     * Blank state between a request and its result.
     */
    fun hideAllStates() {
        viewBinding.contentView.visibility = View.GONE
        viewBinding.noDataAvailableView.visibility = View.GONE
        viewBinding.applicantErrorView.visibility = View.GONE
    }

    /**
     * The error, no-data and content panels are mutually exclusive; each setter shows one and
     * hides the other two.
     */
    internal fun showErrorView() {
        viewBinding.applicantErrorView.visibility = View.VISIBLE
        viewBinding.contentView.visibility = View.GONE
        viewBinding.noDataAvailableView.visibility = View.GONE
    }

    fun showNoDataView() {
        viewBinding.contentView.visibility = View.GONE
        viewBinding.applicantErrorView.visibility = View.GONE
        viewBinding.noDataAvailableView.visibility = View.VISIBLE
    }

    internal fun processData(data: InsightsDataByYearV2) {
        val insightsDataByYears: List<InsightsDataByYear> = data.data
        // Content is shown up front; both fallbacks below hide it again through showNoDataView.
        viewBinding.contentView.visibility = View.VISIBLE
        viewBinding.noDataAvailableView.visibility = View.GONE
        viewBinding.applicantErrorView.visibility = View.GONE
        if (insightsDataByYears.isNotEmpty()) {
            val lastIndex = insightsDataByYears.size - 1
            var result: InsightsDataByYear? = null
            // Latest year that has both district and national data.
            for (i in lastIndex downTo 0) {
                if (insightsDataByYears[i].district.isNotEmpty() && insightsDataByYears[i].national.isNotEmpty()) {
                    result = insightsDataByYears[i]
                    break
                }
            }
            if (result != null) {
                absenceReasonsReport.addOnScrollListener(ReasonsScrollListener(this@ApplicantReferralSourceFragment))
                absenceReasonsReport.adapter = InsightsHorizontalAdapter(result, insightsService.isSelectedFiltersEmpty())
                // The format string receives the chosen year's schoolYear.
                viewBinding.yearTextView.text = String.format(getString(R.string.applicants_by_referral_source_format), result.schoolYear)
            } else {
                showNoDataView()
            }
        } else {
            showNoDataView()
        }
        // Set after both the data and no-data outcomes but never on error, so isReady stays false
        // after a failed load.
        dataLoaded = true
    }

    override fun isReady() = dataLoaded
}
