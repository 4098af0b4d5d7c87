/*
 * Wraps a list of AcceptedJob records in a single acceptedJobs field.
 */
package com.symezo.common.model.jobulator

data class AcceptedJobs (
    var acceptedJobs : List<AcceptedJob>
)
