/*
 * Serializable result of accepting a job; the attachment flag may be null.
 */
package com.symezo.common.model.jobulator

import java.io.Serializable

data class AcceptJobResponse  (
    var confirmationNumber: Int,
    var jobNotes: String,
    var jobHasAttachments: Boolean?
): Serializable
