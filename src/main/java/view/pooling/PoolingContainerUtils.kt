/*
 * Delivers recycle callbacks to a view and all its descendants. Each view's listeners live in a
 * ReplayRecordingController stored under a view tag and created the first time it is needed.
 */
package view.pooling

import android.view.View
import androidx.core.view.allViews
import androidx.customview.poolingcontainer.R

object PoolingContainerUtils {
    val poolingListenerTag: Int = R.id.pooling_container_listener_holder_tag
    val isPoolingContainerTag: Int = R.id.is_pooling_container_tag

    fun notifyViewRecycled(view: View) {
        // Covers the view itself and every descendant. Each one gets a holder created if it has
        // none, so views without listeners end up with an empty holder in their tag.
        view.allViews.forEach { child ->
            val listeners = child
                .getOrCreateHolder()
                .listeners
            // Index-based walk from the last registered listener to the first
            for (i in listeners.lastIndex downTo 0) {
                listeners[i].onRecycled()
            }
        }
    }

    fun View.getOrCreateHolder(): ReplayRecordingController {
        // Builds the holder once per view and keeps it in the tag, so later calls return the same
        // instance and its listeners.
        var holder = getTag(poolingListenerTag) as ReplayRecordingController?
        if (holder == null) {
            holder = ReplayRecordingController()
            setTag(poolingListenerTag, holder)
        }
        return holder
    }

}
