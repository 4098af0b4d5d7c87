/*
 * Shows the applicants-by-referral-source insight card. onCreateView takes services from the
 * application component and inflates the binding, and onViewCreated sets up a horizontal list and
 * asks the token manager for an access token. TokenLoadCallback turns the token into a report
 * request and calls processData on success or showErrorView on failure; these pick which of the
 * content, no-data and error views is visible. ErrorRetryAction and onReady repeat the token
 * request after hiding all three views. The helper classes read the fragment's binding, services
 * and disposables, so onCreateView must run before any of them.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.databinding.FragmentApplicantByReferralSourceInsightsWidgetBinding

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
import com.symezo.frontlinemobile.fragment.BaseFragment
import app.util.TypefaceCache
import app.util.ViewHelper.setDebouncedClickListener
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.activity.InsightsFilterView
import com.symezo.frontlinemobile.insights.adapter.InsightsHorizontalAdapter
import com.symezo.frontlinemobile.insights.view.HorizontalNoDataAvailableView
import com.symezo.frontlinemobile.model.InsightsDataByYear
import com.symezo.frontlinemobile.model.InsightsDataByYearV2
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.util.Checkable
import com.symezo.frontlinemobile.util.ReadyListener
import com.symezo.frontlinemobile.view.ErrorView

class ApplicantReferralSourceFragment : BaseFragment(), ReadyListener, Checkable {
    /**
     * Set only when the attaching context implements InsightsFilterView; otherwise it stays null
     * and header taps do nothing.
     */
    var hostActivity: InsightsFilterView? = null
    /**
     * Turns true once any report response is processed, including one that ends on the no-data
     * view; an error leaves it unchanged. isReady reports it.
     */
    var dataLoaded = false

    lateinit var insightsService: InsightsService
    lateinit var mTokenManager: TokenManager
    lateinit var absenceReasonsReport: RecyclerView
    /**
     * Kept so the next processData call can remove the listener it added before attaching a fresh
     * one.
     */
    private var reasonsScrollListener: RecyclerView.OnScrollListener? = null

    /**
     * Cancels in-flight report requests before the new token request, so an older response cannot
     * change the views after they are hidden.
     */
    override fun onReady() {
        disposable.clear()
        hideAllStates()
        mTokenManager.requestAccessToken(TokenLoadCallback(this))
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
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
            mTokenManager = component.tokenManagerProvider.get()
            insightsService = component.insightsServiceProvider.get()
        }
        // Binding throws if any of the layout's required views is missing, naming its resource.
        viewBinding = FragmentApplicantByReferralSourceInsightsWidgetBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        val metricsText = viewBinding.applicantMetricsText
        // Locks on the shared TypefaceCache so only one caller creates the light bold sans-serif
        // face; later fragments reuse the cached instance.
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
            // A horizontal, non-reversed layout makes report items scroll sideways; fixed size
            // means adapter content changes do not resize the list itself.
            absenceReasonsReport.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            absenceReasonsReport.setHasFixedSize(true)
        }
        viewBinding?.applicantErrorView?.apply {
            secondLineView.visibility = View.GONE
            updateContentDescription()
        }
        // Header taps go to the host to open applicant metrics, and error-view taps retry the
        // load, both through the debounced listener helper.
        viewBinding?.applicantMetricsHeader?.setDebouncedClickListener(HeaderClickAction(this@ApplicantReferralSourceFragment))
        viewBinding?.applicantErrorView?.setDebouncedClickListener(ErrorRetryAction(this@ApplicantReferralSourceFragment))
        mTokenManager.requestAccessToken(TokenLoadCallback(this@ApplicantReferralSourceFragment))
    }

    lateinit var viewBinding: FragmentApplicantByReferralSourceInsightsWidgetBinding

    /**
     * Leaves none of the three state views visible while a request is pending; needs the binding
     * from onCreateView.
     */
    fun hideAllStates() {
        viewBinding.contentView.visibility = View.GONE
        viewBinding.noDataAvailableView.visibility = View.GONE
        viewBinding.applicantErrorView.visibility = View.GONE
    }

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

    /**
     * Shows content first, then falls back to the no-data view when the list is empty or no year
     * qualifies.
     */
    internal fun processData(data: InsightsDataByYearV2) {
        val insightsDataByYears: List<InsightsDataByYear> = data.data
        viewBinding.contentView.visibility = View.VISIBLE
        viewBinding.noDataAvailableView.visibility = View.GONE
        viewBinding.applicantErrorView.visibility = View.GONE
        if (insightsDataByYears.isNotEmpty()) {
            val lastIndex = insightsDataByYears.size - 1
            var result: InsightsDataByYear? = null
            // Latest year that has both district and national data.
            for (i in lastIndex downTo 0) {
                // For years [A, B, C] where C has no national entries, the scan starts at C, skips
                // it and stops at B.
                if (insightsDataByYears[i].district.isNotEmpty() && insightsDataByYears[i].national.isNotEmpty()) {
                    result = insightsDataByYears[i]
                    break
                }
            }
            if (result != null) {
                // Removing the previous listener keeps one listener attached across reloads, so
                // each drag logs one analytics event.
                reasonsScrollListener?.let { absenceReasonsReport.removeOnScrollListener(it) }
                reasonsScrollListener = ReasonsScrollListener(this@ApplicantReferralSourceFragment)
                    .also { absenceReasonsReport.addOnScrollListener(it) }
                // A new adapter is built for each response, with the comparison-filter flag read
                // from the service at that moment.
                absenceReasonsReport.adapter = InsightsHorizontalAdapter(result, insightsService.hasComparisonFilters())
                // The resource string serves as a format pattern, with schoolYear as its argument.
                viewBinding.yearTextView.text = String.format(getString(R.string.applicants_by_referral_source_format), result.schoolYear)
            } else {
                showNoDataView()
            }
        } else {
            showNoDataView()
        }
        dataLoaded = true
    }

    override fun isReady() = dataLoaded
}
