/*
 * Compares workers or institutions by name ignoring case, as two-argument functions that
 * FunctionComparator turns into comparators. The private constructor limits use to the two shared
 * instances.
 */
package com.symezo.frontlinemobile.feature.absences.create.view

import com.symezo.frontlinemobile.model.Worker
import com.symezo.frontlinemobile.model.WorkerInstitution

internal class NameOrderFunction<T> private constructor(private val kind: Int) : Function2<T?, T?, Int> {
    companion object {
        val workerOrder = NameOrderFunction<Worker>(1)
        val institutionOrder = NameOrderFunction<WorkerInstitution>(0)
    }

    // kind 0 orders institutions, any other kind orders workers; null items sort first
    override fun invoke(first: T?, second: T?): Int {
        when (kind) {
            0 -> {
                // A null first institution name returns 0 against any name, while a null second
                // name compares as empty: null vs "B" gives 0, and "A" vs null gives a positive
                // result.
                val firstInstitution = first as WorkerInstitution?
                val secondInstitution = second as WorkerInstitution?
                return if (firstInstitution == null) (if (secondInstitution == null) 0 else -1) else (if (secondInstitution == null) 1 else firstInstitution.name?.compareTo(secondInstitution.name ?: "", ignoreCase = true) ?: 0)
            }
            else -> {
                val firstWorker = first as Worker?
                val secondWorker = second as Worker?
                return if (firstWorker == null) (if (secondWorker == null) 0 else -1) else (if (secondWorker == null) 1 else firstWorker.fullName.compareTo(secondWorker.fullName, ignoreCase = true))
            }
        }
    }
}
