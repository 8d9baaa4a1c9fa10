/*
 * Puts an element after an anchor's end, vertically centred between the anchor's top and bottom;
 * call it inside a ConstrainScope.
 */
package tech.cylato.ui.outline

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint builder for first item in the list.
 */
internal class FirstItemConstraints(
    private val anchors: ConstrainedLayoutReference,
) {
    fun ConstrainScope.constrainFirst() {
        start.linkTo(anchors.end)
        top.linkTo(anchors.top)
        bottom.linkTo(anchors.bottom)
        end.linkTo(parent.end)
        // Width fills the span from the anchor's end to the parent's end.
        width = Dimension.fillToConstraints
    }
}
