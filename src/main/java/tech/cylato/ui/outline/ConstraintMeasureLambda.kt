/*
 * Keeps a measurer, measurables and their placeables together and hands them on once a placement
 * scope arrives.
 */
package tech.cylato.ui.outline

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.constraintlayout.compose.E_2

/**
 * Places the measured children through the constraint layout measurer.
 */
internal class ConstraintMeasureLambda(
    private val measurer: E_2,
    private val measurables: List<Measurable>,
    private val placeableMap: Map<Measurable, Placeable>,
) {
    fun measureWith(scope: Placeable.PlacementScope) {
        // with puts the measurer in scope so j is resolved with it as receiver.
        with(measurer) {
            scope.j(measurables, placeableMap)
        }
    }
}
