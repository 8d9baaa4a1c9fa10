/*
 * Sets only vertical constraints: the element runs from the anchor's bottom down to the parent's
 * bottom.
 */
package tech.cylato.ui.outline

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint builder for last item in the list.
 */
internal class LastItemConstraints(
    private val anchors: ConstrainedLayoutReference,
) {
    fun ConstrainScope.constrainLast() {
        top.linkTo(anchors.bottom)
        bottom.linkTo(parent.bottom)
        // Height then fills exactly that gap.
        height = Dimension.fillToConstraints
    }
}
