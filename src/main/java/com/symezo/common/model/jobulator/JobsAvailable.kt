/*
 * Holds the list of jobs carried by one jobs-available payload.
 */
package com.symezo.common.model.jobulator

data class JobsAvailable (
    var jobs: List<Job>
)
