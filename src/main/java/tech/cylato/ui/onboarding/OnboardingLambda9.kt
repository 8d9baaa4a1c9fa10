/*
 * Pager page content for the horizontal layout. It reads the page entry at the pager index and
 * passes its title string and image painter to horizontalPage; the entry's text id in second is
 * not read.
 */
package tech.cylato.ui.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object OnboardingLambda9 : Function4<PagerScope, Int, Composer, Int, Unit> {
    override fun invoke(
        p1: PagerScope,
        p2: Int,
        p3: Composer,
        p4: Int,
    ) {
        Content(p1, p2, p3, p4)
    }

    private fun Content(
        scope: PagerScope,
        index: Int,
        composer: Composer,
        changed: Int,
    ) {
        // As in the vertical variant, there is no skip check, so the body runs on every
        // invocation.
        if (isTraceInProgress()) {
            traceEventStart(
                -1503474345,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-9.<anonymous> (Onboarding.kt:274)",
            )
        }
        // Only first (title id) and third (image id) of the entry are used here.
        val page = pages[index]
        val titleId =
            page.first
        val imageId =
            page.third
        horizontalPage(
            stringResource(titleId, composer, 0),
            painterResource(imageId, composer, 0),
            composer,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
