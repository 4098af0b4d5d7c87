/*
 * Picks one comparison by kind and casts both arguments to the type that branch expects, so a
 * sorted collection must hold only that type or the cast throws ClassCastException. Kinds 0 to 3
 * are handled here, and any other kind compares the two as Files.
 */
package app.repro2

import androidx.compose.runtime.N_2
import androidx.compose.ui.node.x_2
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence
import java.io.File

/**
Holds comparators for several element types; [kind] selects the one that is used.
 */
internal class ReproComparator(private val kind: Int) : Comparator<Any?> {

    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        1 -> {
            first as N_2
            second as N_2
            // compareValues orders null before any non-null value.
            compareValues(first.b, second.b)
        }
        2 -> {
            first as x_2
            second as x_2
            val h1 = first.M.o.L
            val h2 = second.M.o.L
            if (h1 == h2) {
                compareValues(first.v(), second.v())
            } else {
                h1.compareTo(h2)
            }
        }
        3 -> {
            first as Pair<*, *>
            second as Pair<*, *>
            // Pairs are ordered by the span second minus first. For example, (2, 5) has span 3 and
            // (1, 10) has span 9, so 3 - 9 = -6 puts (2, 5) first.
            val left = (first.second as Number).toInt() - (first.first as Number).toInt()
            val right = (second.second as Number).toInt() - (second.first as Number).toInt()
            left - right
        }
        0 -> {
            val h1 = (first as LoadLearningPlanCallback).sortKey()
            val h2 = (second as LoadLearningPlanCallback).sortKey()
            // Equal keys give 0.
            h1.compareTo(h2)
        }
        else -> CrashlyticsReportPersistence.c(first as File, second as File)
    }
}
