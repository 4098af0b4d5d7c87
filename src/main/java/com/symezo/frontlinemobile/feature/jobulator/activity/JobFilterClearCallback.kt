/*
 * Clears the values of the active job filter named by a breadcrumb's key, then refreshes the
 * activity's filters; a null model or key only skips the clearing.
 */
package com.symezo.frontlinemobile.feature.jobulator.activity

import breadcrumb.BreadCrumbModel
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobFilterModel
import app.jobfilter.JobFilters

class JobFilterClearCallback internal constructor(private val activity: JobListActivity) :
    (BreadCrumbModel?) -> Unit {
    override fun invoke(model: BreadCrumbModel?) {
        val filterModelKey = model?.key?.toString()
        if (filterModelKey != null) {
            val activeFilters = JobFilters.activeFilters?.get(filterModelKey) as JobFilterModel?
            activeFilters?.value?.clear()
        }
        activity.refreshFilters()
    }
}
