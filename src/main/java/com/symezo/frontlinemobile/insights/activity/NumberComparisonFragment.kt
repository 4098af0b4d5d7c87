/*
 * Card comparing two absence-per-employee numbers. inflateContent binds the four text views and
 * starts a load, which puts hyphens in both numbers and asks the token manager for a token with a
 * TokenResponseHandler. That handler then fills the labels and numbers. Tapping refresh asks the
 * host activity, if it implements InsightsFilterCallbacks, to open the monthly breakdown.
 */
package com.symezo.frontlinemobile.insights.activity

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.fragment.InsightsWidgetBaseFragment

class NumberComparisonFragment : InsightsWidgetBaseFragment() {

    /**
     * Null when the host does not implement InsightsFilterCallbacks; onRefresh then does nothing.
     */
    var hostListener: InsightsFilterCallbacks? = null

    lateinit var firstNumber: TextView
    lateinit var firstLabel: TextView
    lateinit var secondNumber: TextView
    lateinit var secondLabel: TextView

    override fun hasPadding(): Boolean {
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is InsightsFilterCallbacks) {
            hostListener = context
        }
    }

    override fun inflateContent(contentView: ViewGroup) {
        layoutInflater.inflate(R.layout.fragment_insights_number_comparison, contentView, true)
        firstNumber = contentView.findViewById(R.id.first_number)
        firstLabel = contentView.findViewById(R.id.first_label)
        secondNumber = contentView.findViewById(R.id.second_number)
        secondLabel = contentView.findViewById(R.id.second_label)
        resetNumbersAndLoad()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val application = requireActivity().application as FLApplication
        val applicationComponent = application.mainComponent

        analyticsService = applicationComponent.analyticsServiceProvider.get()
        eventBus = applicationComponent.eventBusProvider.get()
        mTokenManager = applicationComponent.tokenManagerProvider.get()
        insightsService = applicationComponent.insightsServiceProvider.get()
        eventTracker = applicationComponent.dateTimeUtilsProvider.get()

        widgetHeader.setTitleText(R.string.absences_per_employee)
        hideFooter()
        // Posted, so the loading state is shown after the view is attached.
        view.post { showLoading() }
    }

    override fun onRefresh() {
        if (hostListener != null) {
            // Opens the monthly breakdown for absences per employee
            hostListener!!.onSelectionChanged(6, 1, getString(R.string.absences_per_employee))
        }
    }

    /**
     * Reload and loadContent both clear to the no-data state and start a fresh request.
     */
    override fun onReload() {
        showNoData()
        resetNumbersAndLoad()
    }

    override fun loadContent() {
        showNoData()
        resetNumbersAndLoad()
    }

    /**
     * The hyphens stay until the handler writes a value, and stay for good if no year has national
     * data.
     */
    fun resetNumbersAndLoad() {
        firstNumber.setText(R.string.hyphen)
        secondNumber.setText(R.string.hyphen)
        mTokenManager.requestAccessToken(TokenResponseHandler(this))
    }
}
