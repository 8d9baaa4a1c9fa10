/*
 * Snackbar content that also serves as a DrawerItem, with the info icon, no weight and a dismiss
 * action.
 */
package tech.cylato.ui

import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import resources.Res

class SnackbarData(
    override val message: String,
    override val actionLabel: String?,
    override val duration: SnackbarDuration,
) : SnackbarVisuals, DrawerItem {
    private var isDismissed = false

    override fun getIconRes(): Int? = Res.drawable.info_icon

    override fun getWeight(): Float? = null

    override val withDismissAction: Boolean = true

    /**
     * Visible until isDismissed becomes true.
     */
    override fun isVisible(): Boolean = !isDismissed
}
