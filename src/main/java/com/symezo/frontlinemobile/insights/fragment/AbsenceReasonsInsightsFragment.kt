/*
 * Shows an absences-by-reason insights card. Once the views exist, it asks the token manager for
 * an access token, and AbsenceReasonsTokenCallback then fetches the report and fills this
 * fragment's binding, recycler view and year label. Three panels share one slot (error, main
 * content and no-data), and the fragment and callback switch their visibility between them.
 * dataLoaded, exposed through isReady, becomes true only after a successful fetch. onReady and a
 * tap on the error view both restart the load, hiding every panel until the callback answers.
 */
package com.symezo.frontlinemobile.insights.fragment

import com.symezo.frontlinemobile.databinding.FragmentAbsencesByReasonInsightsWidgetBinding

import androidx.viewbinding.ViewBindings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symezo.frontlinemobile.fragment.BaseFragment
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.activity.InsightsFilterView
import com.symezo.frontlinemobile.insights.view.HorizontalNoDataAvailableView
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.token.manager.TokenManager
import com.symezo.frontlinemobile.util.Checkable
import com.symezo.frontlinemobile.util.ReadyListener
import com.symezo.frontlinemobile.view.ErrorView
import app.util.ViewHelper.setDebouncedClickListener

class AbsenceReasonsInsightsFragment : BaseFragment(), ReadyListener, Checkable {
    lateinit var binding: FragmentAbsencesByReasonInsightsWidgetBinding
    var activityListener: InsightsFilterView? = null
    lateinit var yearTextView: TextView
    lateinit var absenceReasonsReportRecyclerView: RecyclerView
    /**
     * The token callback sets this on success, including the no-data case; a failed fetch leaves
     * it as it was.
     */
    var dataLoaded = false

    lateinit var insightsService: InsightsService
    lateinit var mTokenManager: TokenManager

    override fun isReady(): Boolean {
        return dataLoaded
    }
    /**
     * Leaves all three panels hidden while a request is in flight; no loading indicator is shown
     * here.
     */
    fun hideAllViews() {
        binding.errorAbsencesByReason.visibility = View.GONE
        binding.absencesByReasonMainContent.visibility = View.GONE
        binding.noDataAbsencesByReason.visibility = View.GONE
    }
    fun showNoData() {
        binding.errorAbsencesByReason.visibility = View.GONE
        binding.absencesByReasonMainContent.visibility = View.GONE
        binding.noDataAbsencesByReason.visibility = View.VISIBLE
    }

    override fun onReady() {
        // Drops the subscriptions of an earlier load
        disposable.clear()
        hideAllViews()

        mTokenManager.requestAccessToken(
                AbsenceReasonsTokenCallback(
                    fragment = this
                )
        )
    }

    /**
     * Keeps the host activity only if it implements InsightsFilterView; otherwise tapping the
     * metrics header does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InsightsFilterView) {
            activityListener = context
        }
    }

    /**
     * Services must be assigned here before onViewCreated starts the first token request, because
     * the callback reads insightsService from this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val developmentComponent = (activity?.application as FLApplication).mainComponent
        analyticsService = developmentComponent.analyticsServiceProvider.get()
        eventBus = developmentComponent.eventBusProvider.get()
        mTokenManager = developmentComponent.tokenManagerProvider.get()
        // The token callback reads insightsService through this field.
        insightsService = developmentComponent.insightsServiceProvider.get()
        // Binding throws if any of the layout's required views is missing, naming its resource.
        binding = FragmentAbsencesByReasonInsightsWidgetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        yearTextView = binding.absencesByReasonYearTv
        absenceReasonsReportRecyclerView = binding.absenceReasonsReportRecyclerView

        // The error view starts with its outer container hidden.
        binding.errorAbsencesByReason.run {
            outerContainer.visibility = View.GONE
            updateContentDescription()
        }

        // Report columns scroll sideways in normal, non-reversed order.
        absenceReasonsReportRecyclerView.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        binding.absencesByReasonMetricsHeader.setDebouncedClickListener {
            activityListener?.startAbsenceMetricsActivity()
        }
        // Tapping the error view retries the same token-then-fetch path as onReady, but without
        // clearing earlier subscriptions.
        binding.errorAbsencesByReason.setDebouncedClickListener {
            hideAllViews()
            mTokenManager.requestAccessToken(
                    AbsenceReasonsTokenCallback(
                            fragment = this
                    )
            )
        }
        // The first load starts as soon as the view is set up.
        mTokenManager.requestAccessToken(
                AbsenceReasonsTokenCallback(
                        fragment = this
                )
        )
    }
}
