package absence.ui

import semantics.SemanticsScope

/**
 * Semantics block that sets no properties
 */
object EmptySemanticsOne : (SemanticsScope) -> Unit {
    /**
     * Sets no properties, so applying it leaves the scope unchanged.
     */
    override fun invoke(scope: SemanticsScope) {}
}
