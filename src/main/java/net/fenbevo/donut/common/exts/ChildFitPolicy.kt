/*
 * Lays out a single child: the incoming constraints are rebuilt with a height cap from
 * h_2.c.b().r1() rounded to an Int and passed to f0 on the child. The result's h and w go to y0
 * with a block that places it at 0, 0.
 */
package net.fenbevo.donut.common.exts

import X.b_2
import X.h_2
import androidx.compose.ui.layout.C_2
import androidx.compose.ui.layout.M_2
import androidx.compose.ui.layout.O_2
import androidx.compose.ui.layout.P_2
import androidx.compose.ui.layout.g0_2
import kotlin.math.roundToInt

private class ChildFitPolicy : C_2 {
    override fun P_2.b(measurable: M_2, constraints: Long): O_2 {
        val placeable = measurable.f0(
            b_2.d(
                constraints,
                maxHeight = h_2.c.b().r1().roundToInt(),
            ),
        )
        val h = placeable.G0()
        val w = placeable.N0()
        // Computed but not used: the layout keeps the child's measured height
        val contentHeight = if (b_2.g(constraints)) {
            val mh = b_2.k(constraints)
            // Takes the larger of the two, so h = 40 with mh = 100 gives 100.
            if (h < mh) mh else h
        } else {
            h
        }
        return y0(w, h) {
            placeChild(placeable, this)
        }
    }

    private fun placeChild(placeable: g0_2, scope: g0_2.a_2) = with(scope) {
        placeable.q(0, 0)
    }
}
