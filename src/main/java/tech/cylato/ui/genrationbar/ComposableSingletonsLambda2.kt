/*
 * Previews the Generating state like the first preview, but passes an explicit null as
 * showPreview's first argument.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLambda2 {
    @Composable
    fun content() {
        showPreview(null) { continuation ->
            GenerationState.Generating(continuation)
        }
    }
}
