package tech.cylato.ui.outline

import androidx.compose.ui.focus.FocusProperties

/**
 * Makes the modified element unfocusable.
 */
internal object NoFocusProperties {
    /**
     * Shaped to be passed as a method reference to Modifier.focusProperties.
     */
    fun disableFocus(focusProperties: FocusProperties) {
        focusProperties.canFocus = false
    }
}
