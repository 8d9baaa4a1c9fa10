/*
 * Holds four composable lambdas, each built once with composableLambdaInstance under a fixed key
 * and kept in this object rather than rebuilt on every recomposition. One takes no parameters and
 * shows PurchaseCardsPreview with a null first argument. The other three receive PaddingValues,
 * record whether it changed in a dirty mask, and pass it to PurchaseCardsPreviewOne,
 * PurchaseCardsPreviewTwo or PurchaseCardsPreview. Every lambda skips its body when the composer
 * is skipping and the mask shows no change. Every lambda also wraps its body in traceEventStart
 * and traceEventEnd, but only while a trace is in progress.
 */
package tech.cylato.ui.chat.pricing

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object PurchaseCardsComposables {
    /**
     * With no parameters, only the low two bits of changed matter. changed = 2 under a skipping
     * composer skips the body, while 0 or 3 runs it.
     */
    private val lambda_1 = composableLambdaInstance(-955119932, false) { composer: Composer, changed: Int ->
        if ((changed and 0x3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                // The first argument is the same key given to composableLambdaInstance above, and
                // the string only labels the trace event.
                traceEventStart(-955119932, changed, -1, "tech.cylato.ui.chat.pricing.ComposableSingletons\$PurcharseCardsKt.lambda-1.<anonymous> (PurcharseCards.kt:36)")
            }
            // Unlike lambda_4, this passes null as the first argument and 0x1 as the last, where
            // lambda_4 passes a padding value and 0.
            tech.cylato.ui.chat.pricing.PurchaseCardsPreview(
                null,
                composer,
                0, 0x1
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }

    val lambda_2 =
        composableLambdaInstance(-718086400, false) { paddingValues: PaddingValues, composer: Composer, changed: Int ->
            var dirty = changed
            // When the 0x6 bits of changed are clear, the composer decides here whether
            // paddingValues changed. It adds 4 if the value changed and 2 if it did not.
            if ((changed and 0x6) == 0) {
                dirty = dirty or (if (composer.changed(paddingValues)) 4 else 2)
            }
            // Example: changed = 16 with unchanged padding gives dirty = 18, and 18 and 0x13 = 18,
            // so a skipping composer skips. Changed padding gives 20, and 20 and 0x13 = 16, so the
            // body runs.
            if ((dirty and 0x13) == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-718086400, dirty, -1, "tech.cylato.ui.chat.pricing.ComposableSingletons\$PurcharseCardsKt.lambda-2.<anonymous> (PurcharseCards.kt:41)")
                }
                // Only dirty and 14 reaches the callee, so a dirty of 18 arrives as 2 and a dirty
                // of 20 arrives as 4.
                tech.cylato.ui.chat.pricing.PurchaseCardsPreviewOne(paddingValues, composer, dirty and 14, 0x0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    val lambda_3 =
        composableLambdaInstance(
            -1067375881,
            false
        ) { paddingValues: PaddingValues, composer: Composer, changed: Int ->
            var dirty = changed
            // Same mask handling as lambda_2; only the key, the trace label and the callee differ.
            if (changed and 0x6 == 0) {
                dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
            }
            if (dirty and 0x13 == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(-1067375881, dirty, -1, "tech.cylato.ui.chat.pricing.ComposableSingletons\$PurcharseCardsKt.lambda-3.<anonymous> (PurcharseCards.kt:42)")
                }
                // 0xE is the same mask as the 14 used in lambda_2.
                tech.cylato.ui.chat.pricing.PurchaseCardsPreviewTwo(paddingValues, composer, dirty and 0xE, 0x0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }

    val lambda_4 =
        composableLambdaInstance(
            1742535864,
            false
        ) { paddingValues: PaddingValues, composer: Composer, changed: Int ->
            var dirty = changed
            if (changed and 0x6 == 0) {
                dirty = dirty or if (composer.changed(paddingValues)) 4 else 2
            }
            if (dirty and 0x13 == 18 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                if (isTraceInProgress()) {
                    traceEventStart(1742535864, dirty, -1, "tech.cylato.ui.chat.pricing.ComposableSingletons\$PurcharseCardsKt.lambda-4.<anonymous> (PurcharseCards.kt:43)")
                }
                // Same as lambda_3, except the padding goes to PurchaseCardsPreview, the
                // composable that lambda_1 calls with null.
                tech.cylato.ui.chat.pricing.PurchaseCardsPreview(paddingValues, composer, dirty and 0xE, 0x0)
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            }
        }
}
