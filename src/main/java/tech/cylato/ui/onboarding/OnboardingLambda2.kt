/*
 * Composable content that calls onboarding with null where OnboardingLambda5Inner passes its start
 * callback. It skips the call when the change flags show nothing new.
 */
package tech.cylato.ui.onboarding

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object OnboardingLambda2 : Function2<Composer, Int, Unit> {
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
        // Skips only when changed has 2 in its low two bits and composer.skipping is true. Any
        // other case, such as changed=0, runs the body and calls onboarding.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                -1925181495,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-2.<anonymous> (Onboarding.kt:94)",
            )
        }
        onboarding(
            null,
            composer,
            0,
            1,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
