package com.symezo.frontlinemobile.feature.premium.viewmodel

// Filter type: job date or post date
enum class FilterType {
    /**
     * Same names as the jobDate and postDate groups in JOB_FILTER_OPTIONS_JSON.
     */
    JOB_DATE,
    POST_DATE
}
