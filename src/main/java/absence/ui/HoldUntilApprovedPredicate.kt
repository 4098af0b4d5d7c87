package absence.ui

import com.symezo.frontlinemobile.feature.absences.model.AbsenceBFF

/**
 * Predicate for finding absences that need to be approved
 */
object HoldUntilApprovedPredicate : (AbsenceBFF) -> Boolean {
    override fun invoke(absence: AbsenceBFF): Boolean {
        val holdUntilApproved = absence.entitlement.holdUntilApproved
        // A null holdUntilApproved counts as false; both flags must be true to match.
        return absence.entitlement.needsApproval && holdUntilApproved != null && holdUntilApproved
    }
}
