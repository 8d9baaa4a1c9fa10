/*
 * Previews the Generated state, built with a true flag and the continuation that showPreview
 * passes in.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.runtime.Composable

internal object ComposableSingletonsLambda4 {
    @Composable
    fun content() {
        showPreview { continuation ->
            GenerationState.Generated(true, continuation)
        }
    }
}
