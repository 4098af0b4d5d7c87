/*
 * Accounting code record whose ids are fixed; Serializable, so instances can pass through Java
 * serialization.
 */
package com.symezo.frontlinemobile.feature.absences.create.model

import java.io.Serializable

data class AccountingCode(
    val id: Int,
    val orgId: Int,
    var externalId: String,
    var name: String,
    var isPublic: Boolean,
    var isAllocationGroup: Boolean,
    var isFreeForm: Boolean
) : Serializable
