/*
 * Hit-tests a ViewInfo tree to find the node that should receive a gesture at a screen point, and
 * adjusts the gesture type to what that node can do. The instance method converts a root View with
 * the transformer its provider returns, then hands off to the recursive companion search.
 */
package app.gesture

import android.view.View
import app.core.RootTransformer

class GestureResolver(rootTransformer: RootTransformer) : TouchTargetResolver {
    val rootTransformerProvider: Function0<*> = rootTransformer

    override fun findTarget(rootView: View?, x: Float, y: Float, gestureType: String?): Pair<ViewInfo, String?>? {
        // The provider's result is cast without a check, so a result that is not a Converter fails
        // here with ClassCastException.
        val rootTransformer = rootTransformerProvider() as Converter<View?>
        val viewInfo = rootTransformer.convert(rootView)
        return findTarget(viewInfo, x, y, gestureType)
    }

    companion object {
        fun findTarget(viewInfo: ViewInfo, x: Float, y: Float, gestureType: String?): Pair<ViewInfo, String?>? {
            if (!viewInfo.containsPoint(x, y)) {
                return null
            }

            if (!viewInfo.isClickable2()) {
                return resolveGesture(viewInfo, gestureType)
            }

            // Example: children with elevations 0, 4, 2 at indexes 0, 1, 2 are visited from index
            // 2 down. A hit at index 2 sets bestAlpha to 2, index 1 is still tried because 4 > 2,
            // and index 0 is skipped.
            var best: Pair<ViewInfo, String?>? = null
            var isFirst = true
            var bestAlpha = 0.0f

            // Children are scanned from the top-most one; a later hit only wins with a higher elevation.
            for (i in viewInfo.getChildCount() - 1 downTo 0) {
                val child = viewInfo.childAt(i)
                if (child != null && (isFirst || child.getAlpha() > bestAlpha)) {
                    val findTarget = findTarget(child, x, y, gestureType)
                    if (findTarget != null) {
                        best = findTarget
                        isFirst = false
                        bestAlpha = child.getAlpha()
                    }
                }
            }
            // A null from every child, including a FLING that no leaf can absorb, lets this node
            // resolve the gesture itself, so a fling climbs to the nearest scrollable ancestor.
            return best ?: resolveGesture(viewInfo, gestureType)
        }

        private fun resolveGesture(viewInfo: ViewInfo, gestureType: String?): Pair<ViewInfo, String?>? {
            return if (gestureType == "FLING") {
                when {
                    viewInfo.isEnabled() -> Pair(viewInfo, "SCROLL")
                    viewInfo.isSelected() -> Pair(viewInfo, "SWIPE")
                    else -> null
                }
            } else {
                Pair(viewInfo, gestureType)
            }
        }
    }
}
