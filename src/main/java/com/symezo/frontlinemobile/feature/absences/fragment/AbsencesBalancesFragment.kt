/*
 * Leave-balance screen built on AbsencesOverviewFragment. onCreate pulls its services from the
 * application's MainComponent before the base class's onCreate runs. hasAbsenceData binds already
 * loaded balances to the list. loadAbsences first requests auth tokens, and
 * AbsenceRefreshTokenCallback then performs the refresh. setupAdapter and hasAbsenceData both let
 * balanceTrackingType pick between day-based and hour-based strings.
 */
package com.symezo.frontlinemobile.feature.absences.fragment

import android.os.Bundle

import com.symezo.frontlinemobile.depencymgmt.components.MainComponent

import com.symezo.frontlinemobile.FLApplication
import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.absences.adapter.LeaveBalanceAdapter

class AbsencesBalancesFragment : AbsencesOverviewFragment()
{
    override fun hasAbsenceData(): Boolean {
        val balances = appService.allBalances

        // Returns false without touching the list when no balances are loaded yet or the fragment
        // is not attached to a context.
        if (balances == null || context == null) {
            return false
        }

        // A tracking type of 1 selects the day-based accessibility text, and any other value
        // selects the hour-based one.
        val resId = if (balanceTrackingType == 1) R.string.avail_days_accessility else
            R.string.avail_hours_accessibility
        absenceBreakdown.adapter = LeaveBalanceAdapter(
                resId,
                balances
        )
        return true
    }

    override fun loadAbsences(absenceId: Long)
    {
        // No refresh runs until tokens are received; the callback then calls
        // refreshEntitlementSummary with this absenceId.
        tokenManager.requestAuthTokens(AbsenceRefreshTokenCallback(this, absenceId))
    }

    override fun setupAdapter() {
        val timeViewId: Int
        val contentDescription: Int

        if (balanceTrackingType == 1) {
            timeViewId = R.string.avail_days
            contentDescription = R.string.avail_days_accessility
        } else {
            timeViewId = R.string.avail_hours
            contentDescription = R.string.avail_hours_accessibility
        }

        timeHeading.setText(timeViewId)
        // The spoken header joins five pieces through the format resource, with talk-back pauses
        // between the column label, the reasons label and the days or hours description.
        reasonHeading.contentDescription = String.format(getString(R.string.leave_balance_widget_headers_content_description_format),
                getString(R.string.headers_of_columns),
                getString(R.string.accessibility_talk_back_pause),
                getString(R.string.reasons),
                getString(R.string.accessibility_talk_back_pause),
                getString(contentDescription)
        )

        subtitleView.setText(R.string.available_leave_balances)
    }    
    
    override fun onCreate(savedInstanceState: Bundle?)
    {
        // Perform initialization of fields from injector
        val app = activity?.application as FLApplication
        val appComponent: MainComponent = app.mainComponent

        analyticsService = appComponent.analyticsServiceProvider.get()
        eventBus = appComponent.eventBusProvider.get()
        tokenManager = appComponent.tokenManagerProvider.get()
        appService = appComponent.absenceServiceProvider.get()
        sessionStorageService = appComponent.sessionStorageServiceProvider.get()
        settingsStore = appComponent.createAbsenceFlowManagerProvider.get()
        // The fields are assigned before super.onCreate, so they are already set when the base
        // class's onCreate runs.
        super.onCreate(savedInstanceState)
    }
}
