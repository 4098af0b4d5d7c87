/*
 * Opens the activity's filter screen for the breadcrumb key as text, or with null when there is no
 * key.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import breadcrumb.BreadCrumbModel

class JobListResultCallback internal constructor(private val activity: JobListActivity) :
    (BreadCrumbModel?) -> Unit {
    override fun invoke(model: BreadCrumbModel?) {
        val filterType = model?.key?.toString()
        activity.openFilterScreen(filterType)
    }
}
