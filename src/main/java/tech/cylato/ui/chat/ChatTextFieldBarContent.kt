/*
 * Draws a 32 dp send icon button that calls onSend when tapped. isContinue both enables the button
 * and is passed to the gradient background modifier on the icon.
 */
package tech.cylato.ui.chat

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import p.g_2
import res.Drawables
import styles.primaryGradientBackground
import styles.primaryGradientIconButtonColors

// Send button of the chat text field bar
private class ChatTextFieldBarContent(
    private val onSend: () -> Unit,
) {

    /**
     * While isContinue is false the IconButton is disabled and ignores taps, so onSend is only
     * reached when it is true.
     */
    @Composable
    fun renderTextFieldBar(isContinue: Boolean) {
        // Send button
        IconButton(
            onClick = onSend,
            modifier = Modifier.size(32.dp),
            enabled = isContinue,
            colors = IconButtonDefaults.primaryGradientIconButtonColors(),
        ) {
            // The gradient goes on the icon rather than on the button, and it also receives
            // isContinue.
            val background = Modifier.primaryGradientBackground(
                g_2.f(),
                isContinue,
            )
            Icon(
                painter = painterResource(Drawables.send),
                contentDescription = "",
                modifier = background,
            )
        }
    }
}
