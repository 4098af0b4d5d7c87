/*
 * Stores the toggle state for the selected tab, any tab other than 0 counting as tab one, and then
 * refreshes the list.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

internal class JobListToggleCallback(private val activity: JobListActivity) : Function1<Boolean, Unit> {

    override operator fun invoke(isChecked: Boolean) {
        if (activity.selectedTab == 0) {
            activity.tabZeroChecked = isChecked
        } else {
            activity.tabOneChecked = isChecked
        }
        activity.refreshList()
    }
}
