package com.symezo.frontlinemobile.model

import java.io.Serializable

/**
 * A reason an employee can give for an absence.
 */
data class AbsenceReason(
    val id: Int = 0,
    val name: String? = null
) : Serializable
