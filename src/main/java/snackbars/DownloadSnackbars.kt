package snackbars

import android.content.Context
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.runtime.mutableFloatStateOf
import tech.cylato.R
import tech.cylato.ui.DrawerItem

// The attachment download snackbars of ShowPreview, written from that caller: a cancel action while downloading,
// then the result with an Open action on success.

/** Downloading with a known size: the ring follows [progressState] (0..1). */
class ProgressSnackbarVisuals(context: Context) : SnackbarVisuals, DrawerItem {
    val progressState = mutableFloatStateOf(0f)
    override val message: String = context.getString(R.string.attachment_downloading)
    override val actionLabel: String = context.getString(R.string.cancel)
    override val withDismissAction: Boolean = false
    override val duration: SnackbarDuration = SnackbarDuration.Indefinite

    override fun getIconRes(): Int? = null

    override fun getWeight(): Float? = progressState.floatValue

    override fun isVisible(): Boolean = true
}

/** Downloading with an unknown size: an indeterminate spinner. */
class IndeterminateDownloadSnackbarVisuals(context: Context) : SnackbarVisuals, DrawerItem {
    override val message: String = context.getString(R.string.attachment_downloading)
    override val actionLabel: String = context.getString(R.string.cancel)
    override val withDismissAction: Boolean = false
    override val duration: SnackbarDuration = SnackbarDuration.Indefinite

    override fun getIconRes(): Int? = null

    override fun getWeight(): Float? = null

    override fun isVisible(): Boolean = true
}

/** The download's result; only a success offers Open. */
class DownloadResultSnackbar(context: Context, success: Boolean) : SnackbarVisuals {
    override val message: String =
        context.getString(if (success) R.string.attachment_downloaded else R.string.attachment_download_failed)
    override val actionLabel: String? = if (success) context.getString(R.string.open) else null
    override val withDismissAction: Boolean = false
    override val duration: SnackbarDuration = SnackbarDuration.Short
}
