/*
 * Holds the stored record of a replay session: its id, status, partial id and start time.
 */
package app.norlavo

internal class SessionMetadata(
    val uuid: String,
    var status: String,
    val partialId: Int,
    val startTime: Long
) {
    override fun toString(): String {
        // partialId is printed as unsigned, so -1 shows as 4294967295.
        return "SRSessionMetadata(uuid=${uuid}, startTime=${startTime}, partialId=${
            partialId.toUInt()
        }, status=${status})"
    }

    /**
     * Equality compares all four fields, including the mutable status, so changing status changes
     * both equals and hashCode. Such an object should not be changed while it sits in a hashed
     * collection.
     */
    override fun equals(other: Any?): Boolean {
        return when {
            this === other -> true
            other !is SessionMetadata -> false
            other.uuid != uuid -> false
            other.startTime != startTime -> false
            other.partialId != partialId -> false
            other.status != status -> false
            else -> true
        }
    }

    override fun hashCode(): Int {
        var h = uuid.hashCode()
        h = 31 * h + startTime.hashCode()
        h = 31 * h + partialId.hashCode()
        h = 31 * h + status.hashCode()
        return h
    }
}
