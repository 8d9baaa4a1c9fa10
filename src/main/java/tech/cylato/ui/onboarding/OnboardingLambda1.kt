/*
 * Composable content that renders onboardingScreen with zero change flags. It skips the call when
 * the composer reports that nothing has changed.
 */
package tech.cylato.ui.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object OnboardingLambda1 : Function2<Composer, Int, Unit> {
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
        // Low two bits equal to 2 plus a skipping composer means the earlier output still holds,
        // so the group is jumped over. With changed=2 it can skip; changed=0, 1 or 3 runs the
        // body.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                2059052932,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-1.<anonymous> (Onboarding.kt:87)",
            )
        }
        onboardingScreen(composer, 0)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
