package com.symezo.frontlinemobile.feature.premium.model.jobfilter

/**
 * JobFilterModel with its [filterType] and [value] list
 */
data class JobFilterModel(
    val filterType: String,
    val value: MutableList<Any>,
)
