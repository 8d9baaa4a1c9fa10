/*
 * Draws a check icon tinted with the theme's primary colour; when unchecked it composes nothing,
 * so it takes no space in its parent layout.
 */
package components

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable

/** A check mark shown only when [checked]. */
@Composable
fun CheckIndicator(checked: Boolean) {
    if (checked) Icon(Icons.Filled.Check, contentDescription = null, tint = MaterialTheme.colorScheme.primary)
}
