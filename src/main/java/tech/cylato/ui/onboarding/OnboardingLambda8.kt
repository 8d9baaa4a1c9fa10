/*
 * Pager page content for the vertical layout. It looks up the page entry at the pager index,
 * resolves the entry's title and text strings and its image painter, and passes all three to
 * verticalPage.
 */
package tech.cylato.ui.onboarding

import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal object OnboardingLambda8 : Function4<PagerScope, Int, Composer, Int, Unit> {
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
        // No skip check comes before the body, so every invocation resolves the resources and
        // calls verticalPage again.
        if (isTraceInProgress()) {
            traceEventStart(
                1096307290,
                changed,
                -1,
                "tech.cylato.ui.onboarding.ComposableSingletons\$OnboardingKt.lambda-8.<anonymous> (Onboarding.kt:251)",
            )
        }
        // Each entry of pages supplies title, text and image resource ids as first, second and
        // third. index comes straight from the pager.
        val page = pages[index]
        val titleId =
            page.first
        val textId = page.second
        val imageId =
            page.third
        verticalPage(
            stringResource(titleId, composer, 0),
            stringResource(textId, composer, 0),
            painterResource(imageId, composer, 0),
            composer,
            0,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
