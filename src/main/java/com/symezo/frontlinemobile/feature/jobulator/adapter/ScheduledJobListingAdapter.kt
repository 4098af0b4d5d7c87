/*
 * Passes its arguments straight to JobListingAdapter and overrides the reset hook with an empty
 * body, so binding behaves exactly as in the parent.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import androidx.fragment.app.FragmentActivity
import com.symezo.frontlinemobile.feature.home.fragment.ScheduledJobWidget
import com.symezo.frontlinemobile.util.FromResourceStringFetcher

class ScheduledJobListingAdapter : JobListingAdapter {
    constructor(
        activity: FragmentActivity,
        sessionData: FromResourceStringFetcher,
        clickListener: ScheduledJobWidget.JobListingClickListener
    ) : super(activity, sessionData, clickListener) {

    }

    override fun reset() {
    }

}
