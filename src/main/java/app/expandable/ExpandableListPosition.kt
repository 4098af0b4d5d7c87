/*
 * Describes one row of an expandable list by its type, group, child and flat index. Equality
 * compares all four fields, and obtain() takes an instance from a small static pool before it
 * allocates a new one.
 */
package app.expandable

class ExpandableListPosition {
    var childPos: Int = 0
    var flatListPos: Int = 0
    var groupPos: Int = 0
    /**
     * As ExpandableListIndex sets it, 2 marks a group header (with childPos -1) and 1 marks a
     * child row.
     */
    var type: Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        val expandableListPosition = other as ExpandableListPosition
        if (this.groupPos != expandableListPosition.groupPos) return false
        if (this.childPos != expandableListPosition.childPos) return false
        if (this.flatListPos != expandableListPosition.flatListPos) return false
        return this.type == expandableListPosition.type
    }

    override fun hashCode(): Int {
        return ((((this.groupPos * 31) + this.childPos) * 31) + this.flatListPos) * 31 + this.type
    }

    override fun toString(): String {
        return "ExpandableListPosition{groupPos=" + this.groupPos + ", childPos=" + this.childPos + ", flatListPos=" + this.flatListPos + ", type=" + this.type + "}"
    }

    companion object {
        /**
         * Shared across threads, so obtain() reads and changes it only inside synchronized(pool).
         */
        private val pool: ArrayList<ExpandableListPosition> = ArrayList<ExpandableListPosition>(5)

        /**
         * Takes the first pooled instance if there is one and zeroes it under the lock, or else
         * allocates a new one. The four fields are then set outside the lock, on an instance that
         * is no longer in the pool.
         */
        fun obtain(type: Int, groupPos: Int, childPos: Int, flatListPos: Int): ExpandableListPosition {
            // Reuse a pooled instance when one is available, cleared before use
            val position = synchronized(pool) {
                if (pool.size <= 0) {
                    ExpandableListPosition()
                } else {
                    pool.removeAt(0).apply {
                        this.groupPos = 0
                        this.childPos = 0
                        this.flatListPos = 0
                        this.type = 0
                    }
                }
            }
            position.type = type
            position.groupPos = groupPos
            position.childPos = childPos
            position.flatListPos = flatListPos
            return position
        }
    }
}
