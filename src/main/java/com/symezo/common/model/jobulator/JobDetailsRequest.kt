/*
 * Carries the immutable ids, language and correlation id for a job-details request.
 */
package com.symezo.common.model.jobulator

data class JobDetailsRequest(val absrId: String,
                             val activationCode : String,
                             val orgId: Int,
                             val language: String,
                             val correlationId: String)
