/*
 * Measures and places a constraint layout's children through the measurer. performMeasure fills a
 * placeable map and returns the layout size, and the placement block then passes that same map to
 * performLayout, so measure must run before layout.
 */
package tech.cylato.ui.outline

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.constraintlayout.compose.ConstraintSet
import androidx.constraintlayout.compose.Measurer

/**
 * Measure policy of the outline's ConstraintLayout; reading the content tracker
 * makes a content change trigger a new measure pass.
 */
class ConstraintMeasurePolicy(
    private val contentTracker: MutableState<Unit>,
    private val measurer: Measurer,
    private val constraintSet: ConstraintSet,
    private val optimizationLevel: Int
) : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Created fresh on each pass and filled by performMeasure.
        val placeables = mutableMapOf<Measurable, Placeable>()
        // The value is ignored; only the read matters, because it makes any write to the tracker
        // trigger a new measure.
        contentTracker.value
        val layoutSize = measurer.performMeasure(
            constraints,
            layoutDirection,
            constraintSet,
            measurables,
            placeables,
            optimizationLevel
        )
        return layout(layoutSize.width, layoutSize.height) {
            with(measurer) { performLayout(measurables, placeables) }
        }
    }
}
