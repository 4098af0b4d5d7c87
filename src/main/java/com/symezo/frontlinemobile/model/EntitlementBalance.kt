package com.symezo.frontlinemobile.model

import java.io.Serializable

/**
 * What is left of one leave entitlement (for example "Sick > Personal") for the employee.
 */
data class EntitlementBalance(
    val id: Int = 0,
    val entitlementId: Int = 0,
    val entitlementName: String? = null,
    val currentBalance: Double = 0.0
) : Serializable
