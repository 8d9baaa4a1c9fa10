package tech.cylato.ui.outline

import androidx.compose.foundation.gestures.G_2

/**
 * Scroll operation to a desired offset.
 */
internal class ScrollToOffsetEffect(
    private val desiredOffset: Int,
) {
    /**
     * The offset is fixed at construction, so every invoke passes the same value.
     */
    suspend operator fun invoke(scrollState: G_2) {
        scrollState.b(desiredOffset)
    }
}
