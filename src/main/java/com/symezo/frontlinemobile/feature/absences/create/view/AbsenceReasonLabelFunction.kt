package com.symezo.frontlinemobile.feature.absences.create.view

import com.symezo.frontlinemobile.model.AbsenceReason
import java8.util.function.Function

/**
 * Label of an absence reason cell: the reason's name and its balance text from [receiver], a map
 * keyed by reason id (the create-absence "why" step's reasonIdToBalances).
 */
class AbsenceReasonLabelFunction(val receiver: Any?) : Function<AbsenceReason, Pair<CharSequence, CharSequence?>> {

    @Suppress("UNCHECKED_CAST")
    override fun apply(reason: AbsenceReason): Pair<CharSequence, CharSequence?> {
        // An id missing from the map yields a pair whose second value is null.
        return Pair(
            reason.name,
            (this.receiver as HashMap<Any?, Any?>)[reason.id]
        ) as Pair<CharSequence, CharSequence?>
    }
}
