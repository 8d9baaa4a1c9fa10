/*
 * Holds the resolved text and drawable for one source form. Its composable factory turns string
 * resource ids into strings, and drawableRes passes through unchanged.
 */
package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

internal data class FormParameters(
    val title: String,
    val formatHint: String,
    val sizeHint: String,
    val drawableRes: Int,
) {
    companion object {
        @Composable
        fun formParameters(
            title: Int,
            formatHint: Int,
            sizeHint: Int,
            drawableRes: Int,
        ) = FormParameters(stringResource(title), stringResource(formatHint), stringResource(sizeHint), drawableRes)
    }
}
