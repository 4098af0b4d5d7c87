package app.sessions.sync

import app.sessions.SessionHandler

/**
 * Utility for merging session maps by extracting and mutualizing their constant key-value pairs.
 *
 * For example, given the following session maps:
 * {
 *   "id": "session1",
 *   "key1": "constant",
 *   "key2": "value1"
 * }
 * {
 *   "id": "session2",
 *   "key1": "constant",
 *   "key2": "value2"
 * }
 * The merged map will be:
 * {
 *   "key1": "constant"
 * }
 * And the updated input maps will be:
 * {
 *   "id": "session1",
 *   "key2": "value1"
 * }
 * {
 *   "id": "session2",
 *   "key2": "value2"
 * }
 */
internal object SessionDataMerger : MapMerger {
    /**
     * Reserved keys are never mutualized, so each stripped map keeps its own id even if all ids
     * match.
     */
    private val reservedKeys = mutableSetOf("id", "pid", "rp") as MutableSet<String>

    override fun addReservedKeys(keys: Set<String>) {
        // Keys are only ever added; nothing removes them.
        reservedKeys += keys
    }

    override fun merge(maps: ArrayList<Map<String, Any?>>): SessionHandler {
        return maps.flatMap<Map<String, Any?>, String> { it.keys }.distinct()
            .mapNotNull { key ->
                val values = maps.map { it[key] }
                // A key missing from some map yields null there, so it only counts as constant
                // when every map holds the same value.
                if (key !in reservedKeys && values.distinct().size == 1 && values.size == maps.size &&
                    values.first() != null
                ) {
                    key to values.first()!!
                } else {
                    null
                }
            }.toMap().let { constants ->
                maps.map { map -> map.filterKeys { it !in constants } } to constants
            }.let { (strippedMaps, constants) ->
                SessionHandler(constants, strippedMaps, maps.mapNotNull { it["id"] as String? })
            }
    }
}
