/*
 * Handles job list tab changes by recording the chosen index on the activity, refreshing its
 * content, switching the view model between available and scheduled jobs, and saving the index for
 * the filter screens.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.viewmodel.AvailabilityState
import com.google.android.material.tabs.TabLayout
import com.symezo.frontlinemobile.feature.premium.data.JobFiltersUtility

class JobListTabListener internal constructor(private val activity: JobListActivity) :
    TabLayout.OnTabSelectedListener {
    override fun onTabUnselected(tab: TabLayout.Tab) {
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // A tab without a TabType tag keeps the previous index but still refreshes.
        val tabType = tab.tag as JobListActivity.TabType?
        if (tabType != null) {
            activity.selectedTabIndex = tabType.ordinal
        }
        activity.refreshTabContent()
        // The index is the TabType ordinal, so 0 selects available jobs; any other value, such as
        // 1, selects scheduled jobs and logs an analytics event.
        if (activity.selectedTabIndex == 0) {
            activity.jobListViewModel.setSelectedTab(AvailabilityState.AVAILABLE)
        } else {
            activity.jobListViewModel.setSelectedTab(AvailabilityState.SCHEDULED)
            activity.trackEventWithOrgId(R.string.analytics_ScheduledList)
        }
        // Saved for the filter screens only after the view model has published the new filter.
        JobFiltersUtility.updateCurrentSelectedJobTab(activity.selectedTabIndex)
    }

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
