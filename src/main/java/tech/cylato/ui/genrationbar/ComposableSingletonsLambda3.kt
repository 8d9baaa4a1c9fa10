/*
 * Previews the error state, where GeneratingError gets a fixed message, the CONTACT_US action and
 * the continuation from showPreview.
 */
package tech.cylato.ui.genrationbar

import androidx.compose.runtime.Composable
import tech.cylato.ui.UiAction

internal object ComposableSingletonsLambda3 {
    @Composable
    fun content() {
        showPreview { continuation ->
            GenerationState.GeneratingError(
                "生成失败，请稍后重试",
                UiAction.CONTACT_US, continuation
            )
        }
    }
}
