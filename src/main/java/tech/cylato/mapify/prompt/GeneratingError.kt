/*
 * Holds a generation error's message and an optional UI action.
 */
package tech.cylato.mapify.prompt

import tech.cylato.ui.UiAction

data class GeneratingError(val message: String, val actionType: UiAction? = null)
