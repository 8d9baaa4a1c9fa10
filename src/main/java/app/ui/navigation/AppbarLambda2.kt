/*
 * Serves as the argument-free composable body behind lambda2. When it is not skipped, it only
 * opens and closes a trace event.
 */
package app.ui.navigation

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import kotlin.jvm.functions.Function2

internal object AppbarLambda2 : Function2<Composer, Int, Unit> {
	override operator fun invoke(
		composer: Composer,
		changed: Int
	) {
		// Skip when nothing changed and the composer allows skipping
		if (changed and 0b0011 == 0b0010 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			if (isTraceInProgress()) {
				traceEventStart(282593772,
					changed, -1, "tech.cylato.ui.navigation.ComposableSingletons\$AppbarsKt.lambda-2.<anonymous> (Appbars.kt:72)")
			}
			// The end marker is emitted only while tracing is active, pairing it with the start
			// above.
			if (isTraceInProgress()) {
				traceEventEnd()
			}
		}
	}
}
