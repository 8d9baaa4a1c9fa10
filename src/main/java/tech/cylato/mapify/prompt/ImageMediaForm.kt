/*
 * Builds the image upload form by configuring the shared MediaForm with image strings, a
 * placeholder icon and a preview slot. The caller owns the selected file and receives every user
 * action through the callbacks. showPreview is passed on as isSelected, and onPreview becomes the
 * form's action.
 */
package tech.cylato.mapify.prompt

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import coil.compose.rememberAsyncImagePainter
import icons.Drawables
import mediastrings.MediaStringIds
import app.common.ResourceIds
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.ui.credits.CreditsManager

/**
 * dataFile is null when no image has been picked; it is handed to MediaForm as its file.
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
    // Allows a single image, previewed by its name above the image (through Coil); the lower-limit
    // notice shows whenever CreditsManager's privilege model compares below Pro.
    MediaForm(
        file = dataFile,
        title = stringResource(ResourceIds.imageLabel),
        placeholder = Drawables.mediaIcon,
        formatHint = stringResource(MediaStringIds.imageUpload),
        preview = {
            Column {
                FilenameText(it.name)
                // weight(1f) gives the image the column's height that remains below the file name,
                // and ContentScale.Fit scales it to fit without cropping.
                Image(rememberAsyncImagePainter(it.file), null, Modifier.weight(1f), contentScale = ContentScale.Fit)
            }
        },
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
