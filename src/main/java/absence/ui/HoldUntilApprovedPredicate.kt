package absence.ui

import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF

/**
 * Predicate for finding absences that need to be approved
 */
object HoldUntilApprovedPredicate : (AbsenceBFF) -> Boolean {
    override fun invoke(obj: AbsenceBFF): Boolean {
        val holdUntilApproved = obj.entitlement.holdUntilApproved
        // A null holdUntilApproved counts as false; both flags must be true to match.
        return obj.entitlement.needsApproval && holdUntilApproved != null && holdUntilApproved
    }
}
