/*
 * Draws a single icon from resource n_2.b, tinted with a color from the current MaterialTheme
 * color scheme.
 */
package tech.cylato.ui.genrationbar

import Z6.n_2
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.u0_2
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

internal object ComposableSingletonsLambda5 {
    @Composable
    fun content() {
        // A null content description leaves the icon unlabeled for accessibility; the 1 dp padding
        // comes after u0_2.r, so it insets within whatever bounds that sets, and alpha 0.68 keeps
        // 68% of the color's opacity.
        Icon(
            painterResource(n_2.b),
            null,
            u0_2.r(Modifier, 20.dp).padding(1.dp),
            MaterialTheme.colorScheme.A().copy(alpha = 0.68f)
        )
    }
}
