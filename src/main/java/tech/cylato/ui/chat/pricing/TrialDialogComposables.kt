/*
 * Holds two composable lambdas, each created once under a fixed key and traced only while a trace
 * is in progress. The first takes a RowScope and passes the trialButtonLabel string to d1_2.b
 * without a style. The second takes no parameters. It remembers two no-op callbacks and then shows
 * TrialDialog with literal plan, amount and price strings. Both lambdas skip their body when the
 * composer is skipping and the changed mask shows nothing new.
 */
package tech.cylato.ui.chat.pricing

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.d1_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import app.common.ResourceIds
import res.ResourceStringsKt

object TrialDialogComposables {
    /**
     * Uses the same skip rule as the RowScope lambdas in SubscriptionDescriptionComposables:
     * changed and 0x11 equal to 16, under a skipping composer, skips the body.
     */
    val lambda_1 =
        composableLambdaInstance(
            -589086443,
            false
        ) { textButtonScope: RowScope, composer: Composer, changed: Int ->
            if (changed and 0x11 == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-589086443, changed, -1, "tech.cylato.ui.chat.pricing.ComposableSingletons\$TrialDialogKt.lambda-1.<anonymous> (TrialDialog.kt:67)")
                }
                // Same argument shape as SubscriptionDescriptionComposables.lambda_5: null in the
                // style slot and 0x1FFFE as the last argument.
                d1_2.b(
                    ResourceStringsKt.stringResource(
                        ResourceIds.trialButtonLabel,
                        composer,
                        0x0
                    ),
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0x0,
                    false,
                    0x0,
                    0x0,
                    null,
                    null,
                    composer,
                    0x0,
                    0x0,
                    0x1FFFE
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    private val lambda_2 =
        composableLambdaInstance(
            1797598492,
            false
        ) { composer: Composer, i: Int ->
            if ((i and 0x3) == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(1797598492, i, -1, "tech.cylato.ui.chat.pricing.ComposableSingletons\$TrialDialogKt.lambda-2.<anonymous> (TrialDialog.kt:191)")
                }
                // Both callbacks are remembered so they keep their identity across recompositions
                composer.S(-1801734797)
                // Composer.Empty marks a slot where nothing has been stored yet. Only then is a
                // new no-op lambda created and stored, and each later pass reads that stored
                // instance back.
                var rememberedOnClose = composer.rememberedValue()
                if (rememberedOnClose === Composer.Empty) {
                    rememberedOnClose = {}
                    composer.updateRememberedValue(rememberedOnClose)
                }
                @Suppress("UNCHECKED_CAST")
                val onClose = rememberedOnClose as () -> Unit
                composer.M()
                composer.S(-1801734125)
                // Remembered values are matched by position, so this second slot must stay after
                // the first and be read on every pass, never conditionally.
                var rememberedOnStartTrial = composer.rememberedValue()
                if (rememberedOnStartTrial === Composer.Empty) {
                    rememberedOnStartTrial = {}
                    composer.updateRememberedValue(rememberedOnStartTrial)
                }
                @Suppress("UNCHECKED_CAST")
                val onStartTrial = rememberedOnStartTrial as () -> Unit
                composer.M()
                // Every text argument is a literal string, and both callbacks are the remembered
                // no-ops, so invoking either callback has no effect here.
                TrialDialog(
                    null,
                    "Unlimited",
                    "200",
                    "\$99.99",
                    onClose,
                    onStartTrial,
                    composer,
                    224688,
                    0x1
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}
