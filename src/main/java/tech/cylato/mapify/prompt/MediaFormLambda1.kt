/*
 * Preview content for a file in the media form, exposed as MediaFormSingletons.previewLambda; it
 * ignores the file and only emits trace markers.
 */
package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * Content for a file that draws nothing.
 */
object MediaFormLambda1 : Function3<DataFile, Composer, Int, Unit> {
    override fun invoke(it: DataFile, composer: Composer, changed: Int) {
        if (isTraceInProgress()) {
            traceEventStart(845795386, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$MediaFormKt.lambda-1.<anonymous> (MediaForm.kt:141)")
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
