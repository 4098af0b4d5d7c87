/*
 * Holds a job rejection's outcome: a message and an isRejected flag.
 */
package com.symezo.common.model.jobulator

import java.io.Serializable

data class RejectJobResponse(

    var message: String,

    var isRejected: Boolean

) : Serializable
