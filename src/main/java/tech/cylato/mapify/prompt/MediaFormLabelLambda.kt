/*
 * Draws the dialog-close icon taken from DialogCloseIcons for UiHolder, and MediaFormSingletons
 * exposes it as labelLambda.
 */
package tech.cylato.mapify.prompt

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import icons.DialogCloseIcons
import tech.cylato.ui.UiHolder

/**
 * Close icon without a content description.
 */
object MediaFormLabelLambda : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // When no input changed and the composer may skip, the icon group is left as it was.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-2072931758, changed, -1, "tech.cylato.mapify.prompt.ComposableSingletons\$MediaFormKt.lambda-2.<anonymous> (MediaForm.kt:158)")
        }
        Icon(DialogCloseIcons.getDialogClose(UiHolder), "", null, 0L, composer, 48, 12)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
