/*
 * Composable content identical in effect to OnboardingLambda1: it renders onboardingScreen with
 * zero change flags and skips when nothing has changed.
 */
package tech.cylato.ui.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object OnboardingLambda3 : Function2<Composer, Int, Unit> {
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
        // With changed=2 and a skipping composer the group is jumped over. With changed=0 or 3 it
        // renders again.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -129084278,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-3.<anonymous> (Onboarding.kt:101)",
            )
        }
        onboardingScreen(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
