package tech.cylato.ui.history

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

internal class ViewToggleIcon(
    private val viewMode: ViewMode,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The icon depends only on viewMode, which is fixed for each instance.
        Icon(
            painter = painterResource(viewMode.drawableId),
            contentDescription = stringResource(viewMode.stringId),
        )
    }
}
