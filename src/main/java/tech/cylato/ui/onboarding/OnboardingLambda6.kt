/*
 * Composable content that emits nothing. After the skip check it only opens and closes a trace
 * section, so placing it leaves an empty slot in the UI.
 */
package tech.cylato.ui.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object OnboardingLambda6 : Function2<Composer, Int, Unit> {
    override fun invoke(
        p1: Composer,
        p2: Int,
    ) {
        Content(p1, p2)
    }

    private fun Content(
        composer: Composer,
        changed: Int,
    ) {
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Both trace calls sit behind isTraceInProgress, so when no trace is being recorded the
        // body costs only two flag reads.
        if (isTraceInProgress()) {
            traceEventStart(
                1733761664,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-6.<anonymous> (Onboarding.kt:235)",
            )
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
