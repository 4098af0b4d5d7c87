/*
 * Callback that receives the listing of a tapped job cell.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import com.symezo.frontlinemobile.feature.jobulator.model.JobListing

interface OnItemClickListener {
    fun onItemClick(job: JobListing)
}
