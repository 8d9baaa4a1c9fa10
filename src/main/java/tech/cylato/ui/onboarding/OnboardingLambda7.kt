/*
 * Row content for a button label: a single Text showing the coloredButtonLabel string, colored
 * with a value from the current MaterialTheme color scheme. No size or font family is given here.
 */
package tech.cylato.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import app.common.ResourceIds

internal object OnboardingLambda7 : Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(
        p1: RowScope,
        p2: Composer,
        p3: Int,
    ) {
        Content(p1, p2, p3)
    }

    private fun Content(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // Bit 16 set and bit 1 clear, as in changed=16, lets a skipping composer keep the old
        // label. changed=17 or 0 runs the body.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                437232334,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-7.<anonymous> (Onboarding.kt:238)",
            )
        }
        // The label color is read from MaterialTheme.colorScheme on each run, so it follows
        // whatever theme encloses this content.
        Text(
            stringResource(ResourceIds.coloredButtonLabel, composer, 0),
            null,
            MaterialTheme.colorScheme(composer, MaterialTheme.`$stable`).w(),
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            composer,
            0,
            0,
            131066,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
