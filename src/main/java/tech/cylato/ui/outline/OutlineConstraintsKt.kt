/*
 * Builds a Compose ConstraintSet that places an outline screen's children by string IDs. The top
 * bar sits at the top, the bottom bar at the bottom, and the editors and multi-selection bar sit
 * above the bottom bar. The panels panelContainer, icons and search share one layout switched by
 * expanded: full width anchored to the bottom bar, or full height between the top area and the
 * bottom bar.
 */
package tech.cylato.ui.outline

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.ConstraintSetScope
import androidx.constraintlayout.compose.Dimension

fun constraintSet(
    useTopBar: Boolean,
    expanded: Boolean,
    additional: ConstraintSetScope.() -> Unit
) = ConstraintSet {
    val topBar = createRefFor("topBar")
    val bottomBar = createRefFor("bottomBar")
    val labelEditor = createRefFor("labelEditor")
    constrain(topBar) {
        top.linkTo(parent.top)
    }
    constrain(bottomBar) {
        bottom.linkTo(parent.bottom)
    }
    constrain(createRefFor("titleEditor")) {
        bottom.linkTo(bottomBar.top)
    }
    constrain(labelEditor) {
        bottom.linkTo(bottomBar.top)
    }
    constrain(createRefFor("multiSelectionBar")) {
        bottom.linkTo(bottomBar.top)
        bottom.linkTo(labelEditor.top)
        centerHorizontallyTo(parent)
    }
    constrain(createRefFor("panelContainer")) {
        start.linkTo(parent.start)
        if (expanded) {
            width = Dimension.fillToConstraints
            end.linkTo(parent.end)
            // With useTopBar the margin is -64dp, so the bottom edge lands 64dp past bottomBar.top
            // instead of exactly on it.
            bottom.linkTo(
                bottomBar.top,
                margin = -(if (useTopBar) 64 else 0).dp
            )
        } else {
            // fillToConstraints stretches the height to span from the top anchor down to
            // bottomBar.top.
            height = Dimension.fillToConstraints
            // Without a top bar the panel starts at the parent's top edge.
            top.linkTo(if (useTopBar) topBar.bottom else parent.top)
            bottom.linkTo(bottomBar.top)
            start.linkTo(parent.start)
        }
    }
    constrain(createRefFor("icons")) {
        start.linkTo(parent.start)
        if (expanded) {
            width = Dimension.fillToConstraints
            end.linkTo(parent.end)
            bottom.linkTo(
                bottomBar.top,
                margin = -(if (useTopBar) 64 else 0).dp
            )
        } else {
            height = Dimension.fillToConstraints
            top.linkTo(if (useTopBar) topBar.bottom else parent.top)
            bottom.linkTo(bottomBar.top)
        }
    }
    constrain(createRefFor("search")) {
        start.linkTo(parent.start)
        if (expanded) {
            width = Dimension.fillToConstraints
            end.linkTo(parent.end)
            // This margin follows useTopBar, like panelContainer and icons.
            bottom.linkTo(bottomBar.top, margin = -(if (useTopBar) 64 else 0).dp)
        } else {
            height = Dimension.fillToConstraints
            top.linkTo(if (useTopBar) topBar.bottom else parent.top)
            bottom.linkTo(bottomBar.top)
        }
    }
    // The caller's block runs after the built-in constraints, so it can add constraints for these
    // or other IDs.
    additional()
}
