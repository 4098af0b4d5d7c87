/*
 * A serializable entitlement with an id, a name, approval flags and a hold flag that may be null.
 */
package com.symezo.frontlinemobile.feature.absences.model

import java.io.Serializable

data class EntitlementBFF(
    var id: Int,
    var name: String,
    var needsApproval: Boolean,
    var holdUntilApproved: Boolean?,
) : Serializable
