/*
 * Carries an error message and whether to offer an upgrade, which defaults to off.
 */
package tech.cylato.ui.history

data class HistoryError(val message: String, val showUpgrade: Boolean = false)
