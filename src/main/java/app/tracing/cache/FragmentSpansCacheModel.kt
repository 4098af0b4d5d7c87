/*
 * Holds one cached fragment span and its events, with equals, hashCode and toString all built from
 * id, name, sessionId and the event list.
 */
package app.tracing.cache

class FragmentSpansCacheModel(
    val name: String,
    val id: Long,
    val sessionId: Long
) {

    /**
     * Because this list takes part in equals and hashCode, adding events changes the model's hash.
     */
    val events: MutableList<FragmentSpansEventCacheModel> = mutableListOf()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FragmentSpansCacheModel) return false

        if (id != other.id) return false
        if (name != other.name) return false
        if (sessionId != other.sessionId) return false
        if (events != other.events) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + sessionId.hashCode()
        result = 31 * result + events.hashCode()
        return result
    }

    override fun toString(): String {
        return "FragmentSpansCacheModel(id=$id, name=$name, sessionId=$sessionId, events=$events)"
    }

}
