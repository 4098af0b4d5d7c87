/*
 * Single-method callback that hands back one HomeTabItem through onResult.
 */
package app.callbacks

interface TaskCallback {
    fun onResult(item: HomeTabItem)
}
