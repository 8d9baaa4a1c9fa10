package tech.cylato.ui.chat

import tech.cylato.ui.UiAction

/**
 * message is required; actionType is optional and defaults to null.
 */
data class GeneratingError(
    val message: String,
    val actionType: UiAction? = null
)
