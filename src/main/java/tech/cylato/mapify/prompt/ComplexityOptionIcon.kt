/*
 * Wraps a complexity option's label text in an object that implements the composable function
 * type, so it can be passed to any `@Composable () -> Unit` slot.
 */
package tech.cylato.mapify.prompt

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.getLabelResId

// Label of a complexity option, drawn at 38% alpha while [enabled] is set.
private class ComplexityOptionIcon(
    private val complexity: Complexity,
    private val enabled: Boolean,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The color copies the ambient LocalContentColor and changes only its alpha, so the label
        // keeps the surrounding hue.
        Text(
            text = stringResource(getLabelResId(complexity)),
            color = LocalContentColor.current.copy(alpha = if (enabled) 0.38f else 1f),
        )
    }
}
