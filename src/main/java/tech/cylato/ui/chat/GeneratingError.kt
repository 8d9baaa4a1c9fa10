package tech.cylato.ui.chat

import tech.cylato.ui.UiAction

/**
 * message is required; upgradeReason is optional and defaults to null.
 */
data class GeneratingError(
    val message: String,
    val upgradeReason: UiAction? = null
)
