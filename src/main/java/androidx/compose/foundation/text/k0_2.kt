/*
 * Clears the a field of tagged.e, then, if the text in tagged.g.a is non-empty, looks up a
 * grapheme boundary from the low 32 bits of f_3, the previous one when tagged.e() is true and the
 * next one otherwise, and passes it to l as both arguments.
 */
package androidx.compose.foundation.text

import app.session2.SessionDatabaseHelper

object k0_2 : Function1<Any?, Unit> {

    override fun invoke(o: Any?) {
        val tagged = o as androidx.compose.foundation.text.selection.Q_2
        val visState = tagged.e
        visState.a = null
        // Empty text returns right after a is cleared, so no boundary search is made.
        if (tagged.g.a.length <= 0) {
            return
        }
        if (tagged.e()) {
            visState.a = null
            if (tagged.g.a.length > 0) {
                val string = tagged.g.a
                val oldString = tagged.f_3
                androidx.compose.ui.text.y_2.c
                // Only the low 32 bits of f_3 are used: for 0x0000000500000003 the index passed is
                // 3.
                val old = SessionDatabaseHelper
                    .previousGraphemeBoundary(
                        (oldString and 0xFFFFFFFFL).toInt(),
                        string
                    )
                // A result of -1 is treated as no boundary and leaves tagged unchanged; otherwise
                // l receives the same index twice.
                if (old != -1) {
                    tagged.l(old, old)
                    return
                }
                return
            }
            return
        } else {
            visState.a = null
            if (tagged.g.a.length > 0) {
                val string = tagged.g.a
                val oldString = tagged.f_3
                androidx.compose.ui.text.y_2.c
                // Same steps as the branch above, but searching forward for the next boundary.
                val old = SessionDatabaseHelper
                    .nextGraphemeBoundary(
                        (oldString and 0xFFFFFFFFL).toInt(),
                        string
                    )
                if (old != -1) {
                    tagged.l(old, old)
                    return
                }
                return
            }
            return
        }
    }
}
