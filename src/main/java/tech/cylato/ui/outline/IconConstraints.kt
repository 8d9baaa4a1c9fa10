/*
 * Pins an element to the parent's start and top and fills its width up to an end edge chosen from
 * the node.
 */
package tech.cylato.ui.outline

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

/**
 * Constraint builder for outline list items.
 */
internal class IconConstraints(
    private val node: OutlineNode,
    private val parentRef: ConstrainedLayoutReference,
) {
    fun ConstrainScope.applyConstraints() {
        start.linkTo(parent.start)
        // With no image source the element ends at the parent's end; with one, it ends at
        // parentRef's end.
        if (node.imageSource == null) {
            end.linkTo(parent.end)
        } else {
            end.linkTo(parentRef.end)
        }
        top.linkTo(parent.top)
        width = Dimension.fillToConstraints
    }
}
