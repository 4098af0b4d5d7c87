package core.util

import app.geometry.PackedOffset
import app.tracking.TrackedPoint
import app.util2.CoreHelpers
import kotlin.math.abs

object ClusterChecker {
    /**
     * Sums the absolute movement between consecutive points and reports whether
     * the total vertical movement is smaller than the total horizontal movement.
     */
    fun isClustered(points: ArrayList<TrackedPoint>): Boolean {
        // With fewer than two points there is no movement to compare, so they count as clustered.
        if (points.size < 2) return true

        val steps = points.zipWithNext { a, b ->
            val from = a.pointer().position()
            val to = b.pointer().position()
            CoreHelpers.packOffset(abs(from.x - to.x), abs(from.y - to.y))
        }

        // Two or more points give at least one step, so reduce never sees an empty list. For
        // example, points (0,0), (3,1), (5,1) give steps (3,1) and (2,0), totalling (5,1); 1 < 5
        // returns true.
        val total: PackedOffset = steps.reduce { sum, step -> sum.plus(step) }
        return total.y < total.x
    }
}
