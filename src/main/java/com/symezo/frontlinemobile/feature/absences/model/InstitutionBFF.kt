/*
 * A serializable pair of an institution's name and numeric id.
 */
package com.symezo.frontlinemobile.feature.absences.model

import java.io.Serializable

data class InstitutionBFF(
    var name: String,
    var id: Int,
) : Serializable
