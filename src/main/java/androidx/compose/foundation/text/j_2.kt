/*
 * Converts a Number argument to Long, truncating fractions, so 3.9 becomes 3.
 */
package androidx.compose.foundation.text

object j_2 : Function1<Any?, Long> {

    override fun invoke(o: Any?): Long {
        return (o as Number).toLong()
    }
}
