/*
 * One reason's approved duration and name, which code outside the class can read but not assign.
 */
package com.symezo.frontlinemobile.feature.absences.model

import java.io.Serializable

class ApprovedAbsenceByReason : Serializable {

    var duration: Double = 0.0
        private set

    var name: String? = null
        private set
}
