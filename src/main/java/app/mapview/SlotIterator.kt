/*
 * Reads one side of each key/value pair: kind 0 gives the even slot, any other kind the odd slot;
 * at index 4, kind 0 returns array[4], kind 1 returns array[5], and both move index to 6.
 */
package app.mapview

internal class SlotIterator(val kind: Int) : SlotCursor() {
    override fun next(): Any? {
        return when (kind) {
            0 -> {
                val array = this.array
                val curIndex = index
                index = curIndex + 2
                array[curIndex]
            }

            else -> {
                val array = this.array
                val curIndex = index
                index = curIndex + 2
                array[curIndex + 1]
            }
        }
    }
}
