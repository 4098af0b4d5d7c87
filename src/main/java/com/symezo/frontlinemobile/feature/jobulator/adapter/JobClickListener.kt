/*
 * Callback a job row calls when tapped, passing its listing, which may be null.
 */
package com.symezo.frontlinemobile.feature.jobulator.adapter

import com.symezo.frontlinemobile.feature.jobulator.model.JobListing

interface JobClickListener {
    fun onJobClick(job: JobListing?)
}
