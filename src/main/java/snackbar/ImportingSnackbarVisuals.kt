package snackbar

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import tech.cylato.R
import tech.cylato.ui.DrawerItem

/**
 * The home screen's snackbar while a source is imported: [message] with a spinner and a cancel action, shown until
 * the job ends.
 */
class ImportingSnackbarVisuals(context: Context, override val message: String) : SnackbarVisuals, DrawerItem {
    override val actionLabel: String = context.getString(R.string.cancel)
    override val withDismissAction: Boolean = false
    override val duration: SnackbarDuration = SnackbarDuration.Indefinite

    override fun getIconRes(): Int? = null

    override fun getWeight(): Float? = null

    override fun isVisible(): Boolean = true
}
