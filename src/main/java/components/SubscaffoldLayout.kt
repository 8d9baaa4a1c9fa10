package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A screen or sheet header: [topBarText] centred, with a back button calling [onBack] unless
 * [noTopBar] (a sheet, closed by dragging) leaves it out. Written from its caller in GeneratorInfo.
 */
@Composable
fun SubscaffoldLayout(
    noTopBar: Boolean = false,
    topBarText: @Composable () -> Unit,
    onBack: () -> Unit,
) {
    Box(Modifier.fillMaxWidth().heightIn(min = 48.dp)) {
        if (!noTopBar) {
            IconButton(onClick = onBack, modifier = Modifier.align(Alignment.CenterStart)) {
                Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
            }
        }
        Box(Modifier.align(Alignment.Center)) {
            ProvideTextStyle(MaterialTheme.typography.titleMedium, topBarText)
        }
    }
}
