/*
 * Renders ImageMediaForm with fixed arguments and four do-nothing callbacks, and is shown inside
 * the Surface of ImageMediaFormSurfaceLambda through ImageMediaFormSingletons.buttonsLambda. Each
 * callback is created once and cached in the composition, so every recomposition passes the same
 * instances.
 */
package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * ImageMediaForm with remembered no-op callbacks.
 */
object ImageMediaFormButtonsLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // The low two bits of changed equal to 2 mean no input changed; if the composer also
        // allows skipping, the whole group keeps its previous output.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        // Trace events are emitted only while a composition trace is being recorded, and each
        // start is paired with the end at the bottom.
        if (isTraceInProgress()) {
            traceEventStart(-1496530230, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$ImageMediaFormKt.lambda-2.<anonymous> (ImageMediaForm.kt:58)")
        }
        composer.startReplaceGroup(-1698636226)
        var rememberedValue = composer.rememberedValue()
        val emptyObserver = Composer.Companion
        // On first composition the slot holds Composer.Empty, so a new empty lambda is stored;
        // later passes read back the stored one.
        if (rememberedValue == emptyObserver.Empty) {
            rememberedValue = { }
            composer.updateRememberedValue(rememberedValue)
        }
        val lambdaValue = rememberedValue as Function0<Unit>
        composer.endReplaceGroup()
        // The same remember pattern repeats in its own replace group, so each callback keeps a
        // separate slot.
        composer.startReplaceGroup(-1698633250)
        var rememberedValue2 = composer.rememberedValue()
        if (rememberedValue2 == emptyObserver.Empty) {
            rememberedValue2 = { }
            composer.updateRememberedValue(rememberedValue2)
        }
        val value2 = rememberedValue2 as Function0<Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1698634722)
        var rememberedValue3 = composer.rememberedValue()
        if (rememberedValue3 == emptyObserver.Empty) {
            rememberedValue3 = { }
            composer.updateRememberedValue(rememberedValue3)
        }
        val value3 = rememberedValue3 as Function0<Unit>
        composer.endReplaceGroup()
        composer.startReplaceGroup(-1698635554)
        var rememberedValue4 = composer.rememberedValue()
        if (rememberedValue4 == emptyObserver.Empty) {
            rememberedValue4 = { }
            composer.updateRememberedValue(rememberedValue4)
        }
        val value4 = rememberedValue4 as Function0<Unit>
        composer.endReplaceGroup()
        // The first three arguments are null, true and false, followed by the four cached lambdas.
        ImageMediaForm(null, true, false, lambdaValue, value2, value3, value4, composer, 1797168, 5)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
