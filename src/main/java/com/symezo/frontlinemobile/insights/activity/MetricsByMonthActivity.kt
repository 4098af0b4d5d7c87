/*
 * Shows one insights metric broken out by month. onCreate takes services from the application
 * component and reads the title, query id and formatter id from the intent, then onContentReady
 * wires the year picker and calls loadChart. loadChart shows a progress bar, maps queryValue to a
 * MetricsByMonthQuery, waits for an access token and runs that query's single on an IO thread,
 * delivering the result to InsightsDataHandler or ErrorHandler on the main thread. An OK result
 * from the filter screen schedules a reload on the next resume and makes back return RESULT_OK to
 * the caller.
 */
package com.symezo.frontlinemobile.insights.activity

import io.reactivex.internal.observers.ConsumerSingleObserver

import io.reactivex.android.schedulers.AndroidSchedulers

import io.reactivex.schedulers.Schedulers

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.ActionBar
import auth.TokenCallback
import com.symezo.common.view.AppToast
import com.symezo.common.view.FLContentLoadingProgressBar
import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BottomNavActivity
import com.symezo.frontlinemobile.insights.view.InsightsYearPicker
import com.symezo.frontlinemobile.model.InsightsDataV2
import com.symezo.frontlinemobile.service.InsightsService
import com.symezo.frontlinemobile.token.model.TokenResponseVO
import kotlin.math.roundToInt

class MetricsByMonthActivity : BottomNavActivity() {

    companion object {
        /**
         * Sentinel used when the queryValue or formatterValue extra is missing.
         */
        const val DEFAULT_VALUE = -1
    }

    /**
     * Shared with InsightsDataHandler and YearSelectionListener, which read its filter state and
     * store the selected year index on it.
     */
    lateinit var insightsService: InsightsService
    /**
     * Set only from the subtitle extra; getScreenName and the action bar title both read it.
     */
    lateinit var titleText: String
    var queryValue: Int = DEFAULT_VALUE
    var formatterValue: Int = DEFAULT_VALUE
    /**
     * pendingRefresh and skipNextRefresh are set together by resultLauncher and cleared in
     * onPostResume, while dataRendered is set by InsightsDataHandler once a response has been
     * drawn.
     */
    var pendingRefresh: Boolean = false
    /**
     * Makes the back button finish with RESULT_OK after any accepted filter change.
     */
    var returnResultOnBack: Boolean = false
    var skipNextRefresh: Boolean = false
    var dataRendered: Boolean = false
    /**
     * Assigned in onContentReady, so loadChart and InsightsDataHandler must not run before that.
     */
    lateinit var mainContent: LinearLayout

    /**
     * Registered in a property initializer so the launcher exists before the activity starts, as
     * registerForActivityResult requires.
     */
    val resultLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ActivityResultCallback {
            // Only RESULT_OK from the filter screen has any effect; any other result leaves the
            // chart and the flags untouched.
            if (it.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                returnResultOnBack = true
                pendingRefresh = true
                skipNextRefresh = true
            }
        }
    )

    override fun getScreenName(): String {
        return String.format(getString(R.string.insights_metrics_by_month_activity_tracking_screen_name), titleText)
    }

    override fun onContentReady() {
        mainContent = findViewById(R.id.metrics_by_month_container)
        val yearPicker = findViewById<InsightsYearPicker>(R.id.year_picker)
        // The year ranges and the current index come from the shared service, so the picker shows
        // the selection already stored there.
        yearPicker.setYears(insightsService.yearRanges, YearSelectionListener(yearPicker, this))
        yearPicker.setSelection(insightsService.selectedYearIndex)
        loadChart()
    }

    fun loadChart() {
        // Clears previous charts or messages so the progress bar is the only child while the
        // request runs.
        mainContent.removeAllViews()

        val padding = 16f * Resources.getSystem().displayMetrics.density
        val paddingPx = padding.roundToInt()
        val view = LayoutInflater.from(this).inflate(R.layout.dynamic_content_loading_progressbar_layout, null)
        val progressBar = view as FLContentLoadingProgressBar
        progressBar.id = View.generateViewId()
        progressBar.contentDescription = getString(R.string.loading_accessibility_description)
        progressBar.isIndeterminate = true
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(paddingPx, 0, paddingPx, 0)
        layoutParams.gravity = Gravity.TOP
        mainContent.addView(progressBar, layoutParams)

        // A query id with no matching MetricsByMonthQuery removes the spinner and shows a
        // not-yet-available toast instead of making a request.
        val callback = MetricsByMonthQuery.fromId(queryValue)
        if (callback == null) {
            mainContent.removeView(progressBar)
            AppToast.ToastHelper.showResourceToast(this, R.string.breakout_by_month_not_yet_available, Toast.LENGTH_LONG)
            return
        }

        // The query starts only once the token manager reports a token; the token object itself is
        // not read here.
        mTokenManager.requestAccessToken(object : TokenCallback {
            override fun onTokenReceived(tokenResponseVO: TokenResponseVO?) {
                // Success goes to InsightsDataHandler and failure to ErrorHandler, and both touch
                // views, hence observeOn the main thread while the query itself runs on the IO
                // scheduler.
                val observer = ConsumerSingleObserver<InsightsDataV2>(
                    InsightsDataHandler(this@MetricsByMonthActivity),
                    ErrorHandler(this@MetricsByMonthActivity)
                )
                callback.getSingle(insightsService)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(observer)
                // The observer is added to disposable so the running request is tracked with the
                // activity's other subscriptions.
                disposable.add(observer)
            }
        })
    }

    override fun onBackButtonPressed() {
        // After an accepted filter change, back returns RESULT_OK so the caller can react;
        // otherwise the default back handling applies.
        if (returnResultOnBack) {
            setResult(RESULT_OK)
            finish()
        } else {
            super.onBackButtonPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Every service field is taken from the application component before setContentView, so
        // the fields are set before later callbacks read them.
        val component = (application as FLApplication).mainComponent
        workerService = component.absenceDependenciesProvider.get()
        absenceService = component.absenceServiceProvider.get()
        analyticsService = component.analyticsLoggerProvider.get()
        eventBus = component.eventBusProvider.get()
        sessionStorageService = component.sessionStorageServiceProvider.get()
        userProductsService = component.userProductsServiceProvider.get()
        sharedPreferencesService = component.sharedPreferencesServiceProvider.get()
        sessionManagerService = component.sessionManagerServiceProvider.get()
        kibanaLoggingManager = component.offlineLoggingServiceProvider.get()
        secureDataManager = component.secureDataManagerProvider.get()
        getStatusRepository = component.statusRefresherProvider.get()
        getStatusHelper = component.appNavigatorProvider.get()
        flLogManager = component.errorLogManagerProvider.get()
        mTokenManager = component.tokenManagerProvider.get()
        networkStateProvider = component.networkMonitorProvider.get()

        insightsService = component.insightsServiceProvider.get()

        setContentView(R.layout.activity_metrics_by_month)

        val extras: Bundle? = intent?.extras
        // Missing extras leave queryValue and formatterValue at DEFAULT_VALUE, and a missing or
        // null subtitle leaves titleText unset.
        if (extras != null) {
            if (extras.containsKey("subtitle")) {
                extras.getString("subtitle", null)?.let {
                    titleText = it
                }
            }
            queryValue = extras.getInt("queryValue", DEFAULT_VALUE)
            formatterValue = extras.getInt("formatterValue", DEFAULT_VALUE)
        }

        val supportActionBar = getSupportActionBar()
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true)
            supportActionBar.setHomeButtonEnabled(true)
            supportActionBar.setDisplayShowTitleEnabled(true)
            supportActionBar.setDisplayShowCustomEnabled(true)

            val actionBarParams = ActionBar.LayoutParams(Gravity.END or Gravity.CENTER_VERTICAL)
            actionBarParams.setMarginStart(0)
            actionBarParams.setMarginEnd(0)
            actionBarParams.topMargin = 0
            actionBarParams.bottomMargin = 0

            // The custom filter view sits at the end of the action bar and opens the filter screen
            // through resultLauncher, so its result reaches the callback above.
            val filterView = layoutInflater.inflate(R.layout.view_filter_insights, null) as ViewGroup
            filterView.setOnClickListener {
                resultLauncher.launch(Intent(this, InsightsFilterActivity::class.java))
            }
            supportActionBar.setTitle(titleText)
            supportActionBar.setCustomView(filterView, actionBarParams)
            supportActionBar.show()
        }
    }

    override fun onPostResume() {
        super.onPostResume()
        // After an OK filter result both flags are true, so the chart reloads once and both flags
        // are cleared. If only pendingRefresh were set, the reload would happen only when nothing
        // has been rendered yet.
        if (pendingRefresh) {
            pendingRefresh = false
            if (skipNextRefresh || !dataRendered) {
                skipNextRefresh = false
                loadChart()
            }
        }
    }
}
