package com.symezo.frontlinemobile.feature.jobulator.activity

import app.database.AppDatabaseHelper
import com.symezo.frontlinemobile.custom.breadcrumb.BreadCrumbView

private class  BreadCrumbObserver(val activity: JobListActivity) : (List<BreadCrumbNode>?) -> Unit {

    override fun invoke(breadCrumbNodes: List<BreadCrumbNode>?) {
        if (!breadCrumbNodes.isNullOrEmpty()) {
            activity.breadCrumbView.setBreadCrumbs(
                breadCrumbNodes,
                activity.isBreadCrumbEnabled(), false
            )
        }
        // A null or empty list hides the view but leaves the previous crumbs set. Visibility is
        // updated on every emission.
        AppDatabaseHelper.setViewVisibility(
            activity.breadCrumbView, breadCrumbNodes?.isEmpty() == false
        )
    }

}
