/*
 * Draws a fixed-height header row: the caller's title content on the left, then two icon buttons
 * whose clicks go straight to the caller's lambdas. The title slot gets the titleMedium style
 * through ProvideTextStyle, so a plain Text passed in picks that style up without setting its own.
 */
package components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import tech.cylato.R

/**
 * Top row of a side panel: the title, then the share and export buttons at the end.
 */
@Composable
fun PanelHeader(
    title: @Composable () -> Unit,
    onShareClick: () -> Unit,
    onExportClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The row is 56dp tall, and spacedBy puts 4dp between the title box and each button.
    Row(
        modifier = modifier.fillMaxWidth().height(56.dp).padding(start = 16.dp, end = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the title all the width the two buttons leave, which keeps the buttons
        // at the end however short the title is; a long title gets only that space.
        Box(Modifier.weight(1f)) {
            ProvideTextStyle(MaterialTheme.typography.titleMedium) { title() }
        }
        IconButton(onClick = onShareClick) {
            Icon(Icons.Default.Share, contentDescription = stringResource(R.string.tab_share))
        }
        IconButton(onClick = onExportClick) {
            // The export icon is a drawable resource loaded with painterResource, while the share
            // icon is a Material vector.
            Icon(painterResource(R.drawable.ic_export_image), contentDescription = stringResource(R.string.tab_export))
        }
    }
}
