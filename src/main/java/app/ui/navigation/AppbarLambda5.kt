/*
 * Serves as the scoped button-content body behind lambda5. It either skips its group or runs
 * between a start and an end trace marker.
 */
package app.ui.navigation

import functions.ButtonContentFunction
import androidx.compose.foundation.layout.s0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object AppbarLambda5 : ButtonContentFunction {
	override operator fun invoke(
		scope: s0_2,
		composer: Composer,
		changed: Int
	) {
		// Skip when nothing changed and the composer allows skipping
		if (changed and 0b10001 == 0b10000 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				// The key matches lambda5's key in AppbarComposables.
				traceEventStart(-311051311,
					changed, -1, "tech.cylato.ui.navigation.ComposableSingletons\$AppbarsKt.lambda-5.<anonymous> (Appbars.kt:92)")
			}
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
