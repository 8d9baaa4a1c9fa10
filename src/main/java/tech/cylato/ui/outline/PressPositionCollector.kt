/*
 * Collects interactions and, for each of type n_2.c_2, turns a position read from it from pixels
 * into whole dp and stores it through setPressPosition; other types are ignored.
 */
package tech.cylato.ui.outline

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.n_2
import androidx.compose.ui.unit.Density
import kotlin.math.roundToInt
import kotlinx.coroutines.flow.FlowCollector
import tech.cylato.ui.contextmenu.ContextMenuViewModel

/**
 * Flow collector that handles press interactions and calculates context menu position.
 */
internal class PressPositionCollector(
    private val density: Density,
    private val model: ContextMenuViewModel,
) : FlowCollector<Interaction> {
    override suspend fun emit(value: Interaction) {
        handleInteraction(value)
    }

    private suspend fun handleInteraction(interaction: Interaction) {
        if (interaction !is n_2.c_2) return
        val position = interaction.a().a()
        // Rounding is to nearest: at density 2, 101 px becomes 50.5 dp and then 51.
        val x = with(density) { position.x.toDp() }.value.roundToInt()
        val y = with(density) { position.y.toDp() }.value.roundToInt()
        model.setPressPosition(x, y)
    }
}
