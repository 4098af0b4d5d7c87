/*
 * Puts the breadcrumb nodes into the activity's view and shows the view only for a non-empty list;
 * a null or empty list hides the view but keeps the old list in it.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import android.view.View
import breadcrumb.BreadCrumbModel

internal class BreadCrumbObserver(val activity: JobListActivity) : (List<BreadCrumbModel>?) -> Unit {

    override fun invoke(breadCrumbNodes: List<BreadCrumbModel>?) {
        if (!breadCrumbNodes.isNullOrEmpty()) {
            activity.breadCrumbView.setBreadCrumbList(
                breadCrumbNodes,
                activity.isBreadCrumbEnabled(), false
            )
        }
        activity.breadCrumbView.visibility =
            if (breadCrumbNodes?.isEmpty() == false) View.VISIBLE else View.GONE
    }

}
