/*
 * Saves the chosen sort type on JobListActivity and sets the sort label: JOB_DATE shows the job
 * string, and every other type shows the post string.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import com.symezo.frontlinemobile.R
import com.symezo.frontlinemobile.feature.premium.viewmodel.JobsFilterType

internal class SortTypeObserver(private val activity: JobListActivity) : (JobsFilterType) -> Unit {

    override fun invoke(type: JobsFilterType) {
        activity.sortType = type
        if (type == JobsFilterType.JOB_DATE) {
            activity.tvSortType.text = activity.getString(R.string.job)
        } else {
            activity.tvSortType.text = activity.getString(R.string.post)
        }
    }

}
