/*
 * Row content for a text button label: a single Text showing the textButtonLabel string at 16 sp
 * in AppTypography's default family. It is skipped when its change flags show nothing new.
 */
package tech.cylato.ui.onboarding

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import net.fenbevo.donut.common.ui.theme.AppTypography
import app.common.ResourceIds

internal object OnboardingLambda11 : Function3<RowScope, Composer, Int, Unit> {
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
        // With changed=16 the masked value is 16, so a skipping composer keeps the old label.
        // changed=17 masks to 17, and the body runs.
        if ((changed and 0x11) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(
                222365266,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-11.<anonymous> (Onboarding.kt:360)",
            )
        }
        val label =
            stringResource(ResourceIds.textButtonLabel, composer, 0)
        // Passing the family explicitly to Text makes it take precedence over the family of the
        // text style the label would otherwise use.
        val fontFamily: FontFamily = AppTypography.typographyDefault
        // Only the label, the 16 sp size and the family are supplied. Color, style and the
        // remaining slots get null or zero values.
        Text(
            label,
            null,
            0L,
            16.sp,
            null,
            null,
            fontFamily,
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
            3072,
            0,
            130998,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
