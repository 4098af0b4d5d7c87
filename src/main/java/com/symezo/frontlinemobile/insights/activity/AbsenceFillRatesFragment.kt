/*
 * Shows a card with two fill-rate percentages, or a no-data message, or an error view with a
 * reload action, and a spinner while it loads. onCreate takes the services from the application
 * component, and onViewCreated binds the views and starts the first load. Every load goes through
 * resetAndLoad, which asks the token manager for a token and hands it to AbsenceFillRatesLoader.
 * The loader writes results straight into this fragment's public views and sets dataLoaded, which
 * isReady reports.
 */
package com.symezo.frontlinemobile.insights.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.symezo.common.view.FLProgressBar
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.home.fragment.BaseWidget
import com.symezo.frontlinemobile.feature.premium.ui.CaseClickListener
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.util.Checkable
import com.symezo.frontlinemobile.view.ErrorView
import themes.resolveThemeValue

class AbsenceFillRatesFragment : BaseWidget(), Checkable {
    /**
     * Only the loader sets this to true, after a successful response, even an empty one. An error
     * leaves it false, so isReady stays false until a reload succeeds.
     */
    var dataLoaded = false
    lateinit var insightsService: InsightsService
    /**
     * These views are assigned in onViewCreated. Touching them earlier, for example a loadContent
     * call before the view exists, throws UninitializedPropertyAccessException.
     */
    lateinit var progressIndicator: FLProgressBar
    lateinit var errorView: ErrorView
    lateinit var noDataView: TextView
    lateinit var sorryView: TextView
    lateinit var forTheSchoolYearView: TextView
    lateinit var firstPercentValue: TextView
    lateinit var firstPercentSymbol: TextView
    lateinit var firstLabel: TextView
    lateinit var secondPercentValue: TextView
    lateinit var secondPercentSymbol: TextView
    lateinit var secondLabel: TextView
    /**
     * The loader attaches this to the error view only when a request fails, and resetAndLoad
     * detaches it again before the next request.
     */
    val reloadClickListener = CaseClickListener(this, 7)
    override fun loadContent() {
        resetAndLoad()
    }

    /**
     * Puts the card back into its loading state before every request. The loader never hides the
     * message or value views, so clearing them here keeps a reload from showing old and new states
     * together.
     */
    private fun resetAndLoad() {
        dataLoaded = false
        progressIndicator.visibility = View.VISIBLE
        errorView.visibility = View.GONE
        errorView.setReloadClickListener(null)
        noDataView.visibility = View.GONE
        sorryView.visibility = View.GONE
        forTheSchoolYearView.visibility = View.GONE
        firstPercentValue.visibility = View.GONE
        firstPercentSymbol.visibility = View.GONE
        firstLabel.visibility = View.GONE
        secondPercentValue.visibility = View.GONE
        secondPercentSymbol.visibility = View.GONE
        secondLabel.visibility = View.GONE
        firstPercentValue.text = "-"
        secondPercentValue.text = "-"
        // Needs mTokenManager from onCreate. The loader's callback sends the report request once a
        // token arrives.
        mTokenManager.requestAccessToken(AbsenceFillRatesLoader(this))
    }

    /**
     * Must run before onViewCreated, because resetAndLoad there uses mTokenManager and the loader
     * reads insightsService.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val activity = requireActivity()
        val provider = (activity.application as FLApplication).mainComponent
        analyticsService = provider.analyticsServiceProvider.get()
        eventBus = provider.eventBusProvider.get()
        mTokenManager = provider.tokenManagerProvider.get()
        insightsService = provider.insightsServiceProvider.get()
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_absence_fill_rates, container, false)
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        progressIndicator = view.findViewById(R.id.absence_fill_rates_progressbar)
        errorView = view.findViewById(R.id.error_view)
        noDataView = view.findViewById(R.id.no_data_available_right_now)
        sorryView = view.findViewById(R.id.sorry_for_the_inconvenience)
        forTheSchoolYearView = view.findViewById(R.id.for_the_school_year)
        firstPercentValue = view.findViewById(R.id.first_percent_value)
        firstPercentSymbol = view.findViewById(R.id.first_percent_symbol)
        firstLabel = view.findViewById(R.id.first_label)
        secondPercentValue = view.findViewById(R.id.second_percent_value)
        secondPercentSymbol = view.findViewById(R.id.second_percent_symbol)
        secondLabel = view.findViewById(R.id.second_label)
        errorView.setSecondLineText(R.string.unable_to_load)

        // Change styles for insights theme
        var typedValue = resolveThemeValue(view.context.theme, R.attr.insights_inverse_first_data, true)
        // Alpha 85 on ColorUtils' 0–255 scale draws the percent symbol at about one third of the
        // opacity of the theme's data color, so it reads as secondary to the number.
        var inactiveColor = ColorUtils.setAlphaComponent(typedValue.data, 85)
        firstPercentSymbol.setTextColor(inactiveColor)
        typedValue = resolveThemeValue(view.context.theme, R.attr.insights_inverse_second_data, true)
        inactiveColor = ColorUtils.setAlphaComponent(typedValue.data, 85)
        secondPercentSymbol.setTextColor(inactiveColor)
        // Starts the first load as soon as the views are bound; loadContent repeats the same reset
        // for later refreshes.
        resetAndLoad()
    }

    override fun isReady(): Boolean {
        return dataLoaded
    }
}
