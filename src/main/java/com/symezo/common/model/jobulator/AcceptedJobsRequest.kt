/*
 * Bundles four private string values into one immutable request object.
 */
package com.symezo.common.model.jobulator

/**
 * Private properties still take part in the generated equals, hashCode, copy and toString.
 */
data class AcceptedJobsRequest(

    private val activationCode: String,

    private val yearAndMonth: String,

    private val language: String,

    private val correlationId: String
)
