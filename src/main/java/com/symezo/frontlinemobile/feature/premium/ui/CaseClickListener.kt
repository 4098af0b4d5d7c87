/*
 * Routes a click to one of several actions chosen by caseIndex, each casting the untyped target to
 * the type that case needs. Case 0 applies the selection on a JobFiltersFragment and logs the
 * analytics event, case 6 calls a function with the clicked view, and case 7 reloads an
 * AbsenceFillRatesFragment. Case 10 forwards the click to another listener after a delay, and
 * cases 15 and 16 finish a location activity. Any other index does nothing.
 */
package com.symezo.frontlinemobile.feature.premium.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.activity.BaseActivity
import com.symezo.frontlinemobile.feature.settings.activity.DiagnosticsActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeClockEventDetailsActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventActivity
import com.symezo.frontlinemobile.feature.timeclock.activity.TimeEventScheduleActivity
import com.symezo.frontlinemobile.feature.timeclock.view.TimeClockWidgetView
import com.symezo.frontlinemobile.feature.timesheets.activity.TimeEntryActivity
import com.symezo.frontlinemobile.insights.activity.AbsenceFillRatesFragment
import com.symezo.frontlinemobile.insights.view.InsightsYearPicker
import com.symezo.frontlinemobile.location.activity.LocationDeniedActivity
import com.symezo.frontlinemobile.location.activity.LocationPermissionActivity
import com.symezo.frontlinemobile.location.activity.LocationServicesActivity
import com.symezo.frontlinemobile.view.FLSimpleSpinner
import com.symezo.frontlinemobile.view.FLTwoLineSpinner
import com.symezo.frontlinemobile.view.charts.FLDoubleBarChartView
import com.symezo.common.view.AbstractSpinner
import com.symezo.common.view.AppToast
import com.symezo.frontlinemobile.dialogfragment.TimePickerFragment
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatterBuilder

/**
 * The target must match the type cast in the chosen case; a null target or a different type throws
 * at the cast, when the click arrives.
 */
class CaseClickListener(val target: Any?, val caseIndex: Int) : View.OnClickListener {

    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                // Does the same as the apply button's own listener in JobFiltersFragment; when the
                // fragment has no activity, the filters are still applied but no event is tracked.
                val jobFiltersFragment = target as JobFiltersFragment
                jobFiltersFragment.applyFilterSelection()
                (jobFiltersFragment.activity as BaseActivity?)?.trackEventWithOrgId(R.string.analytics_PremiumFilterApplied)
            }
            6 -> {
                // Function types are erased at runtime, so the cast only checks that target is a
                // one-argument function; a mismatched parameter type would fail only when invoked.
                @Suppress("UNCHECKED_CAST")
                val function = target as (View) -> Unit
                function.invoke(v)
            }
            7 -> {
                val absenceFillRatesFragment = target as AbsenceFillRatesFragment
                absenceFillRatesFragment.loadContent()
            }
            10 -> {
                val clickListener = target as View.OnClickListener
                // The forwarded click runs 250 ms later from the view's message queue and receives
                // the same view that was clicked.
                v.postDelayed({ clickListener.onClick(v) }, 250L)
            }
            15 -> {
                (target as LocationDeniedActivity).finish()
            }
            16 -> {
                (target as LocationPermissionActivity).finish()
            }
        }
    }

}
