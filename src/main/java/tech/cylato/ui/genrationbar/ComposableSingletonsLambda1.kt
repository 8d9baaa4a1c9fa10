/*
 * Previews the bar in its Generating state, and showPreview supplies the continuation that each
 * built state receives.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLambda1 {
    @Composable
    fun content() {
        showPreview { continuation ->
            GenerationState.Generating(continuation)
        }
    }
}
