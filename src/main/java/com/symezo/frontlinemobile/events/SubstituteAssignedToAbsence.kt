/*
 * Data class that pairs a Substitute with an AbsenceRequestBFF; equals and hashCode compare both
 * fields.
 */
package com.symezo.frontlinemobile.events

import com.symezo.frontlinemobile.feature.absences.model.AbsenceRequestBFF
import com.symezo.frontlinemobile.model.Substitute

data class SubstituteAssignedToAbsence(val substitute: Substitute, val absenceRequest: AbsenceRequestBFF)
