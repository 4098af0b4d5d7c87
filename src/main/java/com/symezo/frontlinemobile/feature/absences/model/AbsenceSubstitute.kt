/*
 * A serializable substitute holding an id and name parts, each of them nullable.
 */
package com.symezo.frontlinemobile.feature.absences.model

import java.io.Serializable

data class AbsenceSubstitute(
    var id: Int?,
    var firstName: String?,
    var lastName: String?,
) : Serializable
