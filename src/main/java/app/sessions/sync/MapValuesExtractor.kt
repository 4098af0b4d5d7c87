/*
 * Function object returning a map's values, discarding its keys.
 */
package app.sessions.sync

internal object MapValuesExtractor : Function1<Map<*, *>, Collection<*>> {
    override fun invoke(map: Map<*, *>): Collection<*> = map.values
}
