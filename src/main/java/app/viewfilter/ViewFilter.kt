/*
 * Decides whether a view passes a filter. The shared TEXT_VIEW_FILTER accepts any TextView. Any
 * other kind accepts only views held in the session's private-view set.
 */
package app.viewfilter

import android.view.View
import android.widget.TextView
import app.diagnostics.SessionUtils

/**
 * Matches text views, or views registered as private.
 */
class ViewFilter(@JvmField val kind: Int) : ViewMatcher {

    override fun accepts(v: View?): Boolean {
        return when (kind) {
            TEXT_VIEW -> {
                v is TextView
            }
            else -> {
                val viewSet: Set<View> = SessionUtils.getInstance().privateViews
                if (viewSet.isEmpty()) {
                    return false
                }
                for (view in viewSet) {
                    // A match needs the very same View object, so an equal id alone is not enough.
                    if (v?.id == view?.id && v === view) {
                        return true
                    }
                }
                false
            }
        }
    }

    companion object {
        private const val TEXT_VIEW = 0
        private const val PRIVATE_VIEW = 1

        @JvmField
        val TEXT_VIEW_FILTER = ViewFilter(TEXT_VIEW)

        @JvmField
        val PRIVATE_VIEW_FILTER = ViewFilter(PRIVATE_VIEW)
    }

}
