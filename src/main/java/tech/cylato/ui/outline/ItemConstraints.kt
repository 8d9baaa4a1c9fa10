/*
 * Spans an element from the parent's start to the first reference's end and picks its top from
 * count.
 */
package tech.cylato.ui.outline

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Constraint builder for outline list items.
 */
internal class ItemConstraints(
    private val first: ConstrainedLayoutReference,
    private val count: Int,
    private val last: ConstrainedLayoutReference,
) {
    fun ConstrainScope.constrainItem() {
        start.linkTo(parent.start)
        end.linkTo(first.end)
        // A count of 1 or less puts it at the parent's top; 2 or more stacks it under last.
        if (count > 1) {
            top.linkTo(last.bottom)
        } else {
            top.linkTo(parent.top)
        }
    }
}
