/*
 * Draws a user's message as a card filled with the theme's primaryContainer color. The text is
 * wrapped in a SelectionContainer so it can be selected.
 */
package ui.chat.message

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
fun UserCard(
    modifier: Modifier = Modifier,
    text: String
) {
    val cardColors = MaterialTheme.colorScheme

    Card(
        modifier = modifier,
        shape = MaterialTheme.shapes.large.copy(bottomEnd = MaterialTheme.shapes.small.bottomEnd),
        colors = CardDefaults.cardColors(
            containerColor = cardColors.primaryContainer
        )
    ) {
        SelectionContainer {
            Text(
                text = text,
                modifier = Modifier
                    .padding(16.dp)
            )
        }
    }
}
