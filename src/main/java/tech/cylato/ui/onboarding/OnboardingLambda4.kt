/*
 * Animated-visibility content that renders welcome. OnboardingComposables.lambda4 wraps it, and
 * OnboardingLambda5 shows it while both the first-launch and disclaimer conditions hold.
 */
package tech.cylato.ui.onboarding

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object OnboardingLambda4 : Function3<AnimatedVisibilityScope, Composer, Int, Unit> {
    override fun invoke(
        p1: AnimatedVisibilityScope,
        p2: Composer,
        p3: Int,
    ) {
        Content(p1, p2, p3)
    }

    private fun Content(
        scope: AnimatedVisibilityScope,
        composer: Composer,
        changed: Int,
    ) {
        // There is no skip check here, so the body runs every time this content is invoked. The
        // AnimatedVisibilityScope receiver is not used.
        if (isTraceInProgress()) {
            traceEventStart(
                -2077698421,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-4.<anonymous> (Onboarding.kt:145)",
            )
        }
        welcome(
            composer,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
