/*
 * Provides a complexity option's slot content as an object that implements the composable function
 * type, choosing a divider or an icon from the constructor flag each time it is invoked.
 */
package tech.cylato.mapify.prompt

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import tech.cylato.api.aigc.Complexity
import tech.cylato.api.aigc.getTokenLimit
import widgets.HorizontalDivider

// Shows [HorizontalDivider] while [enabled] is set, otherwise the option's icon.
private class ComplexityOptionLabel(
    private val enabled: Boolean,
    private val complexity: Complexity,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        if (enabled) {
            HorizontalDivider()
        } else {
            // The painter's resource id comes from getTokenLimit for the complexity, and the null
            // contentDescription marks the icon as decorative for accessibility services.
            Icon(
                painter = painterResource(getTokenLimit(complexity)),
                contentDescription = null,
            )
        }
    }
}
