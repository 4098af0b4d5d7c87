/*
 * Base screen for the insights pages, which lays out a subtitle, legend, optional year picker and
 * two containers of metric cards. onCreate takes the services from the application component, sets
 * the layout and puts a filter button in the action bar. onPostCreate then calls onContentReady,
 * which fills the views and adds or reuses the subclass's cards. Detail and filter screens open
 * through resultLauncher; a RESULT_OK from them sets two flags that the next onPostResume reads to
 * wake ReadyListener cards. Picking a year stores the index in insightsService before the cards
 * are told.
 */
package com.symezo.frontlinemobile.insights.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.ActionBar
import androidx.fragment.app.Fragment
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.insights.view.InsightsYearPicker
import com.symezo.frontlinemobile.model.InsightsYear
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.util.Checkable
import com.symezo.frontlinemobile.util.ReadyListener
import com.symezo.frontlinemobile.activity.BaseActivity
import app.activity.contract.PassthroughIntentContract
import app.util.ViewHelper

abstract class InsightsActivity : BaseActivity(), InsightsFilterView, InsightsLandingPageFragmentListener {

    /**
     * Set only by a RESULT_OK from a launched screen; onPostResume clears it after one refresh.
     */
    var needsFragmentRefresh: Boolean = false
    val resultLauncher = registerForActivityResult(PassthroughIntentContract()) { result ->
        // A screen opened from here answers RESULT_OK when it changed what the cards show; they
        // then reload, all of them, when this screen resumes.
        if (result.resultCode == Activity.RESULT_OK) {
            needsFragmentRefresh = true
            forceFragmentFilter = true
        }
    }
    /**
     * When true, back ends this screen with RESULT_OK, which the resultLauncher of another
     * InsightsActivity would treat as a change needing a reload.
     */
    var finishOnBack: Boolean = false

    /**
     * Assigned in onCreate; onContentReady and onPostResume read it, so they depend on onCreate
     * having run first.
     */
    lateinit var insightsService: InsightsService

    /**
     * When true, the next refresh wakes every card and not just the unready ones. It is reset only
     * inside the needsFragmentRefresh branch of onPostResume.
     */
    var forceFragmentFilter: Boolean = false

    /**
     * The cards actually shown, either from the abstract getters or restored by the fragment
     * manager; null until onContentReady runs.
     */
    private var leadingFragments: List<Fragment>? = null
    private var followingFragments: List<Fragment>? = null

    /**
     * A null result hides the leading section's space, while the following list cannot be null.
     */
    abstract fun getLeadingFragments(): List<Fragment>?
    abstract fun getFollowingFragments(): ArrayList<Fragment>

    /**
     * Each of these only launches a metrics activity through resultLauncher.
     */
    override fun startApplicantMetricsActivity() {
        resultLauncher.launch(Intent(this, ApplicantMetricsActivity::class.java))
    }

    override fun startAbsenceFillRateMetricsActivity() {
        resultLauncher.launch(Intent(this, AbsenceFillRateMetricsActivity::class.java))
    }

    override fun startJobPostingMetricsActivity() {
        resultLauncher.launch(Intent(this, JobPostingMetricsActivity::class.java))
    }

    override fun startSubstituteMetricsActivity() {
        resultLauncher.launch(Intent(this, SubstituteMetricsActivity::class.java))
    }

    override fun startApplicationMetricsActivity() {
        resultLauncher.launch(Intent(this, ApplicationMetricsActivity::class.java))
    }

    override fun startAbsenceMetricsActivity() {
        resultLauncher.launch(Intent(this, AbsenceMetricsActivity::class.java))
    }

    /**
     * Passes the three values as extras keyed "subtitle", "queryValue" and "formatterValue".
     * Because this goes through resultLauncher, a RESULT_OK from the monthly screen also triggers
     * a refresh.
     */
    override fun onSelectionChanged(queryValue: Int, formatterValue: Int, subtitle: String?) {
        val metricsIntent = Intent(this, MetricsByMonthActivity::class.java).putExtra("subtitle", subtitle)
                .putExtra("queryValue", queryValue).putExtra("formatterValue", formatterValue)
        resultLauncher.launch(metricsIntent)
    }

    /**
     * Same launch with the arguments reordered, so titleText becomes the subtitle extra.
     */
    override fun startMetricsByMonthActivity(titleText: String, queryValue: Int, formatterId: Int) =
        onSelectionChanged(queryValue, formatterId, titleText)

    override fun onBackButtonPressed() {
        if (finishOnBack) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackButtonPressed()
        }
    }

    /**
     * Started without resultLauncher, so nothing this page returns can trigger a card refresh.
     */
    override fun startInsightsLandingPageActivity() {
        startActivity(Intent(this, InsightsLandingPageActivity::class.java))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // These assignments fill service fields that this class does not declare itself and so
        // gets from its superclasses.
        val applicationComponent = (application as FLApplication).mainComponent

        workerService = applicationComponent.absenceDependenciesProvider.get()
        absenceService = applicationComponent.absenceServiceProvider.get()
        analyticsService = applicationComponent.analyticsLoggerProvider.get()
        eventBus = applicationComponent.eventBusProvider.get()
        sessionStorageService = applicationComponent.sessionStorageServiceProvider.get()
        userProductsService = applicationComponent.userProductsServiceProvider.get()
        sharedPreferencesService = applicationComponent.sharedPreferencesServiceProvider.get()
        sessionManagerService = applicationComponent.sessionManagerServiceProvider.get()
        kibanaLoggingManager = applicationComponent.offlineLoggingServiceProvider.get()
        secureDataManager = applicationComponent.secureDataManagerProvider.get()
        getStatusRepository = applicationComponent.statusRefresherProvider.get()
        getStatusHelper = applicationComponent.appNavigatorProvider.get()
        flLogManager = applicationComponent.errorLogManagerProvider.get()
        mTokenManager = applicationComponent.tokenManagerProvider.get()
        networkStateProvider = applicationComponent.networkMonitorProvider.get()

        val featureGroupManager = applicationComponent.featureGroupManagerProvider.get()

        insightsService = applicationComponent.insightsServiceProvider.get()
        // The layout must be set here, since onContentReady, called from onPostCreate, looks up
        // views in it.
        setContentView(R.layout.activity_insights)
        val actionBar = supportActionBar

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setHomeButtonEnabled(true)
            actionBar.setDisplayShowTitleEnabled(false)
            actionBar.setDisplayShowCustomEnabled(true)
            // The custom view fills the action bar and sits at its vertical centre and end edge,
            // with every margin at zero.
            val layoutParams = ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT)
            layoutParams.gravity = Gravity.CENTER_VERTICAL or Gravity.END
            layoutParams.marginStart = 0
            layoutParams.marginEnd = 0
            layoutParams.topMargin = 0
            layoutParams.bottomMargin = 0

            // Inflated with no parent; setCustomView supplies the layout params. Its debounced
            // click opens the filter screen through resultLauncher, so a changed filter reloads
            // every card on return.
            val actionView = layoutInflater.inflate(R.layout.view_filter_insights, null) as ViewGroup
            with(ViewHelper) { actionView.setDebouncedClickListener { resultLauncher.launch(Intent(this@InsightsActivity, InsightsFilterActivity::class.java)) } }
            actionBar.setCustomView(actionView, layoutParams)
            actionBar.show()
        }
    }

    abstract fun getSubtitleResId(): Int
    abstract fun isLeftLegendVisible(): Boolean
    abstract fun hasYearPicker(): Boolean

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        onContentReady()
    }

    fun onContentReady() {
        val subtitle = findViewById<TextView>(R.id.insights_activity_subtitle_text)
        subtitle.setText(getSubtitleResId())

        // With the legend shown, the subtitle is placed at the start of the left dot so the two do
        // not overlap. Otherwise all four legend views are hidden.
        if (isLeftLegendVisible()) {
            val subtitleParams = subtitle.layoutParams as RelativeLayout.LayoutParams
            subtitleParams.addRule(RelativeLayout.START_OF, R.id.legend_left_dot)
            subtitle.layoutParams = subtitleParams
        } else {
            findViewById<View>(R.id.legend_left_dot).visibility = View.GONE
            findViewById<View>(R.id.legend_left_label).visibility = View.GONE
            findViewById<View>(R.id.legend_right_dot).visibility = View.GONE
            findViewById<View>(R.id.legend_right_label).visibility = View.GONE
        }

        val yearPicker = findViewById<InsightsYearPicker>(R.id.year_picker)

        if (hasYearPicker()) {
            yearPicker.visibility = View.VISIBLE
            yearPicker.setYears(insightsService.yearRanges, object : InsightsYearPicker.YearSelectedListener {
                override fun onYearSelected(year: InsightsYear, index: Int) {
                    // The work is posted to the picker, so it runs after the current selection
                    // event has finished.
                    yearPicker.post {
                        insightsService.selectedYearIndex = index
                        analyticsService.logEventWithParams(resources,
                                R.string.event_change_insights_filter_criteria, insightsService.buildFilterKeyValues())
                        // Cards are told after the new year is stored, so any that read it see it.
                        leadingFragments?.filterIsInstance<ReadyListener>()?.forEach(ReadyListener::onReady)
                        followingFragments?.filterIsInstance<ReadyListener>()?.forEach(ReadyListener::onReady)
                    }
                }
            })
            // Shows the year already stored in the service, so the picker matches the data the
            // cards will load.
            yearPicker.setSelection(insightsService.selectedYearIndex)
        } else {
            yearPicker.visibility = View.GONE
        }

        val manager = supportFragmentManager
        val transaction = manager.beginTransaction()
        // Fragments restored with the saved state are reused instead of being added again.
        val restored = manager.fragments.filter { it.id == R.id.insights_activity_leading_metrics_container || it.id == R.id.insights_activity_following_metrics_container }

        leadingFragments = if (restored.isNotEmpty()) restored.filter { it.id == R.id.insights_activity_leading_metrics_container } else getLeadingFragments()
        if (leadingFragments != null) {
            // For example, a non-null but empty leading list leaves hasItems false, which hides
            // the space exactly as a null list does.
            var hasItems = false
            for (fragment in leadingFragments!!) {
                if (restored.isEmpty()) transaction.add(R.id.insights_activity_leading_metrics_container, fragment, fragment.getTag())
                hasItems = true
            }
            if (!hasItems) {
                findViewById<View>(R.id.insights_activity_leading_metrics_space).visibility = View.GONE
            }
        } else {
            findViewById<View>(R.id.insights_activity_leading_metrics_space).visibility = View.GONE
        }

        followingFragments = if (restored.isNotEmpty()) restored.filter { it.id == R.id.insights_activity_following_metrics_container } else getFollowingFragments()
        var hasItems = false
        for (fragment in followingFragments!!) {
            if (restored.isEmpty()) transaction.add(R.id.insights_activity_following_metrics_container, fragment, fragment.getTag())
            hasItems = true
        }
        if (!hasItems) {
            findViewById<View>(R.id.insights_activity_following_metrics_space).visibility = View.GONE
        }
        // commit schedules the adds, so the new cards attach after this method returns.
        transaction.commit()
    }

    public override fun onPostResume() {
        super.onPostResume()
        if (needsFragmentRefresh) {
            needsFragmentRefresh = false
            if (leadingFragments != null) {
                // With forceFragmentFilter set, every fragment passes the filter. Otherwise only
                // Checkable fragments that are not ready pass. Of the ones that pass, only
                // ReadyListener fragments get onReady. For example, with three fragments where one
                // is not ready and is a ReadyListener, only that one is notified.
                leadingFragments!!
                        .filter { forceFragmentFilter || (it is Checkable && !it.isReady()) }
                        .forEach { if (it is ReadyListener) it.onReady() }
            }

            if (followingFragments != null) {
                followingFragments!!
                        .filter { forceFragmentFilter || (it is Checkable && !it.isReady()) }
                        .forEach { if (it is ReadyListener) it.onReady() }
            }
            forceFragmentFilter = false
        }
        // Legend labels are recomputed on every resume so they reflect filters changed on another
        // screen.
        if (insightsService.hasSelectedFilters()) {
            findViewById<TextView>(R.id.legend_left_label).setText(R.string.filter_a_label)
        } else {
            findViewById<TextView>(R.id.legend_left_label).setText(R.string.you)
        }
        if (insightsService.hasComparisonFilters()) {
            findViewById<TextView>(R.id.legend_right_label).setText(R.string.filter_b_label)
        } else {
            findViewById<TextView>(R.id.legend_right_label).setText(R.string.national)
        }
    }
}
