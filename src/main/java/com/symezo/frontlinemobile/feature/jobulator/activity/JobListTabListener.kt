package com.symezo.frontlinemobile.feature.jobulator.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.viewmodel.AvailabilityState
import com.google.android.material.tabs.TabLayout
import app.jobfilter.JobFilters

class JobListTabListener internal constructor(private val activity: JobListActivity) :
    TabLayout.d_2 {
    override fun a(tab: TabLayout.Tab) {
    }

    override fun b(tab: TabLayout.Tab) {
        // A tab without a TabType tag keeps the previous index, yet content is still refreshed.
        val tabType = tab.tag as JobListActivity.TabType?
        if (tabType != null) {
            activity.selectedTabIndex = tabType.ordinal
        }
        activity.refreshTabContent()
        // Index 0 is the available list; every other index means scheduled, and only that path
        // logs analytics.
        if (activity.selectedTabIndex == 0) {
            activity.jobListViewModel.availabilityState
                .i(AvailabilityState.AVAILABLE)
            activity.jobListViewModel.publishSelectedFilter()
        } else {
            activity.jobListViewModel.availabilityState
                .i(AvailabilityState.SCHEDULED)
            activity.jobListViewModel.publishSelectedFilter()
            activity.trackEventWithOrgId(R.string.analytics_ScheduledList)
        }
        // Saved in JobFilters only after the view model has published the new filter.
        JobFilters.selectedTab = activity.selectedTabIndex
    }

    override fun c(tab: TabLayout.Tab?) {}
}
