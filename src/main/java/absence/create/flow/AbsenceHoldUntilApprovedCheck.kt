/*
 * Casts the argument to AbsenceBFF and returns entitlement.holdUntilApproved, or false when null.
 */
package absence.create.flow

import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF

object AbsenceHoldUntilApprovedCheck : Function1<Any?, Any?> {
    override fun invoke(value: Any?): Any? = (value as AbsenceBFF).entitlement.holdUntilApproved ?: false
}
