/*
 * A centred top bar whose only action is a close button. The transparent container lets the
 * panel's own background show through behind the title.
 */
package widget

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import tech.cylato.R

/** A panel's top bar: [title] and a close button calling [onClose], on the panel's own colour. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CloseTopAppBar(title: @Composable () -> Unit, onClose: () -> Unit) {
    // The close icon carries a localized content description, so accessibility services can name
    // the button. The action slot puts it at the bar's end.
    CenterAlignedTopAppBar(
        title = title,
        actions = {
            IconButton(onClick = onClose) { Icon(Icons.Default.Close, contentDescription = stringResource(R.string.closeIconDescription)) }
        },
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.Transparent),
    )
}
