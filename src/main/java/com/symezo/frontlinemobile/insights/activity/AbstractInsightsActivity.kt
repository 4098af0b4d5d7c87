/*
 * Shared screen logic for the insights activities: subclasses supply a title, two display flags
 * and two lists of widget fragments, and this class lays them out, keeps references to them and
 * refreshes them. onCreate injects the service and puts a filter button in the action bar,
 * onViewsResolved sets up the subtitle, legend and year picker, and onPostCreateAndSessionStarted
 * adds all widgets in one transaction. The filter screen and the metrics screens are started with
 * request code 174, and onActivityResult sets flags that onPostResume reads to decide which
 * widgets to refresh. Only widgets implementing Refreshable are refreshed, and AwareOfSuccess lets
 * widgets that never loaded retry.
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
import com.symezo.common.util.FLViewUtils.clickWithDebounce
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseTabBarActivity
import com.symezo.frontlinemobile.insights.view.InsightsYearPicker
import com.symezo.frontlinemobile.model.InsightsYear
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.util.AwareOfSuccess
import com.symezo.frontlinemobile.util.Refreshable
import javax.inject.Inject

abstract class AbstractInsightsActivity : BaseTabBarActivity(), InsightsLandingPageFragmentListener {

    protected abstract fun getTitleResource(): Int
    protected abstract fun shouldShowLegendInSubtitle(): Boolean
    protected abstract fun shouldShowYearPicker(): Boolean
    /**
     * Null until onPostCreateAndSessionStarted runs, so the year callback and onPostResume skip
     * the leading widgets before then.
     */
    private var leadingWidgets: List<Fragment>? = null
    private var followingWidgets: List<Fragment>? = null
    /**
     * Set on every onActivityResult, whatever the code or result, and cleared in onPostResume, so
     * each return triggers at most one refresh pass.
     */
    private var returnedFromOtherActivity = false
    /**
     * Never reset once true, so a later back press still reports RESULT_OK to a caller of this
     * class, which then flags its own filters as changed.
     */
    protected var filtersHaveChanged = false
    /**
     * Makes the next return refresh every widget instead of only those that never succeeded;
     * onPostResume clears it after one use.
     */
    protected var shouldRefreshWidgetsAfterFiltering = false

    companion object {
        const val TAG = "AbstractInsightsActivity"
    }

    @Inject
    protected lateinit var insightsService: InsightsService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (application as FLApplication).mainComponent.inject(this)
        setContentView(R.layout.activity_insights)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
            // Aligns the filter button to the end of the action bar, with zero margins, through
            // these layout params.
            ActionBar.LayoutParams(ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT).also {
                it.gravity = Gravity.END or Gravity.CENTER_VERTICAL
                it.marginStart = 0
                it.marginEnd = 0
                it.topMargin = 0
                it.bottomMargin = 0
                (layoutInflater.inflate(R.layout.view_filter_insights, null) as ViewGroup).also { filterButton ->
                    filterButton.clickWithDebounce {
                        // Request code 174 is shared with the metrics screens, so an OK result
                        // from the filter screen is handled the same way in onActivityResult.
                        startActivityForResult(
                            Intent(this@AbstractInsightsActivity, InsightsFilterActivity::class.java),
                            174
                        )
                    }
                    setCustomView(filterButton, it)
                    show()
                }
            }
        }
    }

    override fun onViewsResolved() {
        findViewById<TextView>(R.id.insights_activity_subtitle_text).also { subtitleText ->
            subtitleText.setText(getTitleResource())
            // With the legend shown, the subtitle is laid out before the left dot so the two don't
            // overlap; otherwise all four legend views are hidden.
            if (shouldShowLegendInSubtitle()) {
                (subtitleText.layoutParams as RelativeLayout.LayoutParams).also {
                    it.addRule(RelativeLayout.START_OF, R.id.legend_left_dot)
                    // The rule is applied by assigning the params back to the view.
                    subtitleText.layoutParams = it
                }
            } else {
                findViewById<View>(R.id.legend_left_dot).visibility = View.GONE
                findViewById<View>(R.id.legend_left_label).visibility = View.GONE
                findViewById<View>(R.id.legend_right_dot).visibility = View.GONE
                findViewById<View>(R.id.legend_right_label).visibility = View.GONE
            }
        }

        findViewById<InsightsYearPicker>(R.id.year_picker).also { picker ->
            if (shouldShowYearPicker()) {
                picker.visibility = View.VISIBLE
                picker.setYears(
                    insightsService.yearRanges,
                    object : InsightsYearPicker.YearSelectedListener {
                        override fun onYearSelected(year: InsightsYear, index: Int) {

                            // Posting runs the update on a later turn of the UI thread rather than
                            // inside the picker's callback.
                            picker.post {
                                // Stored before logging and refreshing, so the logged filter
                                // values already carry the new year.
                                insightsService.selectedYearIndex = index
                                analyticsService.logEventWithParams(
                                    resources,
                                    R.string.event_change_insights_filter_criteria,
                                    insightsService.buildFilterKeyValues()
                                )
                                // Widgets that don't implement Refreshable are skipped by the safe
                                // cast.
                                leadingWidgets?.apply {
                                    forEach {
                                        (it as? Refreshable)?.refresh()
                                    }
                                }
                                followingWidgets?.apply {
                                    forEach {
                                        (it as? Refreshable)?.refresh()
                                    }
                                }
                            }
                        }
                    })
                // Set after setYears so the picker opens on the year the service already holds.
                picker.setSelection(insightsService.selectedYearIndex)
            } else {
                picker.visibility = View.GONE
            }
        }


    }

    override fun onPostCreateAndSessionStarted() {
        super.onPostCreateAndSessionStarted()
        // Stays true only while a list has added no fragment; then that list's spacer is hidden.
        // For example, an empty leading list leaves it true and hides the leading spacer, while
        // one leading fragment sets it to false and keeps the spacer.
        var shouldShowSpace: Boolean
        supportFragmentManager.beginTransaction().also { transaction ->

            shouldShowSpace = true
            // References are kept so the year picker and onPostResume can refresh these fragments
            // later.
            leadingWidgets = getLeadingWidgets()
            leadingWidgets?.apply {
                forEach {
                    transaction.add(
                        R.id.insights_activity_leading_metrics_container,
                        it,
                        it.tag
                    )
                    shouldShowSpace = false
                }
            }

            if (shouldShowSpace) {
                findViewById<View>(R.id.insights_activity_leading_metrics_space).visibility = View.GONE
            }

            // Reset before the second list, so each spacer depends only on its own list.
            shouldShowSpace = true
            followingWidgets = getFollowingWidgets()
            followingWidgets?.apply {
                forEach {
                    transaction.add(
                        R.id.insights_activity_following_metrics_container,
                        it,
                        it.tag
                    )
                    shouldShowSpace = false
                }
            }

            if (shouldShowSpace) {
                findViewById<View>(R.id.insights_activity_following_metrics_space).visibility = View.GONE
            }

            // One commit adds both groups together.
            transaction.commit()
        }
    }

    /**
     * Called once per onPostCreateAndSessionStarted; the returned list is stored in
     * leadingWidgets.
     */
    protected abstract fun getLeadingWidgets(): MutableList<Fragment>

    protected abstract fun getFollowingWidgets(): MutableList<Fragment>

    /**
     * Started without a request code, so its result never reaches onActivityResult and returning
     * from it does not mark a refresh.
     */
    override fun startInsightsLandingPageActivity() {
        startActivity(Intent(this, InsightsLandingPageActivity::class.java))
    }

    override fun startAbsenceFillRateMetricsActivity() {
        startActivityForResult(
            Intent(this, AbsenceFillRateMetricsActivity::class.java),
            174
        )
    }

    override fun startJobPostingMetricsActivity() {
        startActivityForResult(
            Intent(this, JobPostingMetricsActivity::class.java),
            174
        )
    }

    override fun startAbsenceMetricsActivity() {
        startActivityForResult(
            Intent(this, AbsenceMetricsActivity::class.java),
            174
        )
    }

    override fun startApplicationMetricsActivity() {
        startActivityForResult(
            Intent(this, ApplicationMetricsActivity::class.java),
            174
        )
    }

    override fun startSubstituteMetricsActivity() {
        startActivityForResult(
            Intent(this, SubstituteMetricsActivity::class.java),
            174
        )
    }

    override fun startApplicantMetricsActivity() {
        startActivityForResult(
            Intent(this, ApplicantMetricsActivity::class.java),
            174
        )
    }

    /**
     * Passes the title, query id and formatter id as extras under the keys "subtitle",
     * "queryValue" and "formatterValue".
     */
    override fun startMetricsByMonthActivity(titleText: String, queryValue: Int, formatterId: Int) {
        startActivityForResult(
            Intent(this, MetricsByMonthActivity::class.java)
                .putExtra("subtitle", titleText)
                .putExtra("queryValue", queryValue)
                .putExtra("formatterValue", formatterId),
            174
        )
    }

    /**
     * Any result marks a return, but only code 174 with RESULT_OK marks the filters as changed;
     * for example, a cancelled filter screen still sets returnedFromOtherActivity, but only
     * widgets that never succeeded are refreshed.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        returnedFromOtherActivity = true
        if (requestCode == 174 && resultCode == Activity.RESULT_OK) {
            filtersHaveChanged = true
            shouldRefreshWidgetsAfterFiltering = true
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * onActivityResult runs before the activity resumes, so its flags are already set here.
     */
    override fun onPostResume() {
        super.onPostResume()
        if (returnedFromOtherActivity) {
            returnedFromOtherActivity = false

            leadingWidgets?.apply {
                asSequence().filter {
                    // When the filters have changed, every widget passes; otherwise only
                    // AwareOfSuccess widgets whose didSucceedOnce is false pass. Widgets without
                    // AwareOfSuccess give null, which is not equal to false, so they are skipped.
                    shouldRefreshWidgetsAfterFiltering || ((it as? AwareOfSuccess)?.didSucceedOnce() == false)
                }.forEach {
                    (it as? Refreshable)?.refresh()
                }
            }
            followingWidgets?.apply {
                asSequence().filter {
                    shouldRefreshWidgetsAfterFiltering || ((it as? AwareOfSuccess)?.didSucceedOnce() == false)
                }.forEach {
                    (it as? Refreshable)?.refresh()
                }
            }
            // Cleared only after both lists, so the leading and following widgets both get the
            // full refresh.
            shouldRefreshWidgetsAfterFiltering = false
        }

        // The legend labels are set on every resume, whether or not the activity is returning from
        // another screen, so they track the service's current filter state.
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

    /**
     * Returning RESULT_OK here passes a filter change back along the chain of insights screens.
     */
    override fun onBackPressed() {
        if (filtersHaveChanged) {
            setResult(Activity.RESULT_OK)
            finish()
        } else {
            super.onBackPressed()
        }
    }
}
