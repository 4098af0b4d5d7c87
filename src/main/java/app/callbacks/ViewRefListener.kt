/*
 * Callback passing a LocationView weakly, so get() may return null, plus an id.
 */
package app.callbacks

import java.lang.ref.WeakReference

interface ViewRefListener {
    fun onViewEvent(
        ref: WeakReference<LocationView>?,
        id: String?
    )
}
