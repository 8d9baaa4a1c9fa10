package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.mindmap.model.SourceType
import icons.Drawables
import tech.cylato.R
import java.util.Locale

/**
 * The document sheet (PDF, office files, text): a picked file is previewed by its icon and name and submitted as it is.
 * Written from PromptSheetContent's call; it lays out like the other media forms through [MediaForm].
 */
@Composable
fun DocumentMediaForm(
    generateMode: SourceType,
    dataFile: DataFile?,
    applyEnable: Boolean,
    isLoading: Boolean,
    onDismiss: (() -> Unit)?,
    onResetState: () -> Unit,
    onSubmitFile: () -> Unit,
    onLaunchPicker: () -> Unit,
) {
    MediaForm(
        file = dataFile,
        title = stringResource(generateMode.stringId),
        placeholder = Drawables.mediaIcon,
        formatHint = stringResource(R.string.fileUploadOnDemandMax100MB),
        isSelected = isLoading,
        isVisible = applyEnable,
        onAction = onDismiss,
        showAction = true,
        onClear = onResetState,
        onActionClick = onSubmitFile,
        onSelect = onLaunchPicker,
        preview = { GenericFilePreview(it.name, it.type.lowercase(Locale.ROOT)) },
    )
}
