package com.symezo.frontlinemobile.model

import java.io.Serializable

/**
 * What is left of one leave entitlement (for example "Sick > Personal") for the employee.
 */
data class EntitlementBalance(
    val entitlementName: String? = null,
    val currentBalance: Double = 0.0
) : Serializable
