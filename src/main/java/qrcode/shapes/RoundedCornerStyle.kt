/*
 * Produces a fresh path for one square cell of the given size, rounding each enabled corner by the
 * clamped radius times that size, and consulting the neighbor flags only when isolated rounding is
 * on.
 */
package qrcode.shapes

import android.graphics.Path
import android.graphics.RectF
import neighbors.NeighborCells

/**
 * Rounds the selected corners of a cell. With [roundOnlyIsolated] a corner is only
 * rounded when neither of the two cells touching that corner is set.
 */
class RoundedCornerStyle(
    radius: Float,
    private val roundOnlyIsolated: Boolean,
    private val topLeft: Boolean = true,
    private val bottomLeft: Boolean = true,
    private val topRight: Boolean = true,
    private val bottomRight: Boolean = true,
) : CornerStyle {
    /**
     * Clamped to 0..0.5 so a corner never exceeds half the side; 0.8 becomes 0.5, and all four
     * corners then form a circle.
     */
    private val radius = radius.coerceIn(0.0f, 0.5f)

    /**
     * Example: radius 0.25, size 40, top neighbor set, isolated mode: both top corners get 0, and
     * the bottom ones get 10 if their neighbors are clear.
     */
    override fun createPath(size: Float, neighbors: NeighborCells): Path {
        return Path().apply {
            // The eight radii are x/y pairs ordered top-left, top-right, bottom-right,
            // bottom-left, so each condition repeats to keep the corners circular.
            addRoundRect(
                RectF(
                    0f,
                    0f,
                    size,
                    size
                ),
                floatArrayOf(
                    if (topLeft && (!roundOnlyIsolated || (!neighbors.top && !neighbors.left))) radius * size else 0f,
                    if (topLeft && (!roundOnlyIsolated || (!neighbors.top && !neighbors.left))) radius * size else 0f,
                    if (topRight && (!roundOnlyIsolated || (!neighbors.top && !neighbors.right))) radius * size else 0f,
                    if (topRight && (!roundOnlyIsolated || (!neighbors.top && !neighbors.right))) radius * size else 0f,
                    if (bottomRight && (!roundOnlyIsolated || (!neighbors.bottom && !neighbors.right))) radius * size else 0f,
                    if (bottomRight && (!roundOnlyIsolated || (!neighbors.bottom && !neighbors.right))) radius * size else 0f,
                    if (bottomLeft && (!roundOnlyIsolated || (!neighbors.bottom && !neighbors.left))) radius * size else 0f,
                    if (bottomLeft && (!roundOnlyIsolated || (!neighbors.bottom && !neighbors.left))) radius * size else 0f,
                ),
                Path.Direction.CW
            )
        }
    }
}
