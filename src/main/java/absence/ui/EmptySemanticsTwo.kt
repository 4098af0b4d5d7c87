/*
 * Semantics block that leaves the scope unchanged and sets no properties.
 */
package absence.ui

import semantics.SemanticsScope

object EmptySemanticsTwo : (SemanticsScope) -> Unit {
    override fun invoke(scope: SemanticsScope) {}
}
