package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import icons.Drawables
import mediastrings.MediaStringIds
import app.common.ResourceIds
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.ui.credits.CreditsManager

/**
 * dataFile defaults to null for a form with nothing selected.
 */
@Composable
fun ImageMediaForm(
    dataFile: DataFile? = null,
    enabled: Boolean,
    showPreview: Boolean = false,
    onPreview: (() -> Unit)?,
    onClear: () -> Unit,
    onActionClick: () -> Unit,
    onSelect: () -> Unit,
) {
    // Allows a single image with an empty preview slot; the lower-limit notice shows whenever
    // CreditsManager's privilege model compares below Pro.
    MediaForm(
        file = dataFile,
        title = stringResource(ResourceIds.imageLabel),
        placeholder = Drawables.mediaIcon,
        formatHint = stringResource(MediaStringIds.imageUpload),
        preview = { },
        isEnabled = false,
        isVisible = enabled,
        isLoading = PrivilegeModel.Pro > CreditsManager.privilegeModel,
        isSelected = showPreview,
        onAction = onPreview,
        showAction = true,
        onClear = onClear,
        onActionClick = onActionClick,
        onSelect = onSelect,
    )
}
