/*
 * Posted task that edits the owner's watcherStates map. Kind 0 flips a key that is already present
 * to true and then calls cleanse. Any other kind adds an absent key as false and leaves existing
 * entries unchanged.
 */
package app.cleansing

class MapUpdateRunnable(
    val owner: CleansingController,
    val key: Int,
    val kind: Int
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val map = owner.watcherStates
                val watcherKey = key
                if (map.containsKey(watcherKey)) {
                    map[watcherKey] = true
                    owner.cleanse()
                }
            }
            else -> {
                val map = owner.watcherStates
                val watcherKey = key
                if (!map.containsKey(watcherKey)) {
                    map[watcherKey] = false
                }
            }
        }
    }
}
