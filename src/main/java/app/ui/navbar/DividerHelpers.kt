package app.ui.navbar

import androidx.compose.runtime.Composable
import widgets.BackButton

/** Small pieces shared by the app's bars and cells. */
object DividerHelpers {
    /** The back arrow of a top bar. */
    @Composable
    fun navIcon(onClick: () -> Unit) = BackButton(onClick)
}
