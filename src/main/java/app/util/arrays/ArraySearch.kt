/*
 * Binary search over the first arraySize elements of an ascending primitive array, plus shared
 * empty-array constants. A search returns the matching index, or the bitwise complement of the
 * insertion point when the value is absent, so a negative result decodes with inv().
 */
package app.util.arrays

object ArraySearch {

    val EMPTY_OBJECTS: Array<Any?> = arrayOfNulls(0)
    val EMPTY_INTS = IntArray(0)
    val EMPTY_LONGS = longArrayOf()

    fun binarySearchInt(array: IntArray, arraySize: Int, value: Int): Int {
        var lo = 0
        var hi = arraySize - 1
        while (lo <= hi) {
            when {
                // The unsigned shift keeps the midpoint correct even when hi + lo overflows Int.
                // With duplicates, any matching index may be returned.
                array[(hi + lo).ushr(1)]
                    .compareTo(value) < 0 -> {
                    lo = (hi + lo).ushr(1) + 1
                }
                array[(hi + lo).ushr(1)]
                    .compareTo(value) > 0 -> {
                    hi = (hi + lo).ushr(1) - 1
                }
                else -> {
                    return (hi + lo).ushr(1)
                }
            }
        }
        // Example: [2,5,9], value 6 leaves lo=2, returns -3, and inv() gives insertion point 2.
        // When arraySize is 0, this returns -1.
        return lo.inv()
    }

    /**
     * Uses the same algorithm and result encoding as binarySearchInt, for longs.
     */
    fun binarySearchLong(array: LongArray, arraySize: Int, value: Long): Int {
        var lo = 0
        var hi = arraySize - 1
        while (lo <= hi) {
            when {
                array[(hi + lo).ushr(1)]
                    .compareTo(value) < 0 -> {
                    lo = (hi + lo).ushr(1) + 1
                }
                array[(hi + lo).ushr(1)]
                    .compareTo(value) > 0 -> {
                    hi = (hi + lo).ushr(1) - 1
                }
                else -> {
                    return (hi + lo).ushr(1)
                }
            }
        }
        return lo.inv()
    }

}
