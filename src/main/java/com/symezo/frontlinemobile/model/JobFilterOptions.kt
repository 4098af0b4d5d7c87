/*
 * Bundles the job date, post date and shift type choice lists into one immutable value with
 * data-class equality.
 */
package com.symezo.frontlinemobile.model

import com.symezo.frontlinemobile.feature.premium.model.jobfilter.JobDateModel
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.PostDateModel
import com.symezo.frontlinemobile.feature.premium.model.jobfilter.ShiftTypeModel

data class JobFilterOptions(
    val jobDate: List<JobDateModel>,
    val postDate: List<PostDateModel>,
    val shiftType: List<ShiftTypeModel>
)
