/*
 * Composes a material Surface whose content is ImageMediaFormSingletons.buttonsLambda, so the
 * image media form is drawn on that surface; the other Surface arguments are null or zero.
 */
package tech.cylato.mapify.prompt

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Surface holding the ImageMediaForm content of ImageMediaFormButtonsLambda.
 */
object ImageMediaFormSurfaceLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Unchanged inputs plus a skipping composer leave the previous Surface in place.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1803306053, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$ImageMediaFormKt.lambda-3.<anonymous> (ImageMediaForm.kt:57)")
        }
        // buttonsLambda is read from the singleton each time this runs, so the Surface and any
        // other user share one instance.
        Surface(
            null,
            null,
            0L,
            0L,
            0.0F,
            0.0F,
            null,
            ImageMediaFormSingletons.buttonsLambda,
            composer,
            12582912,
            127,
        )
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
