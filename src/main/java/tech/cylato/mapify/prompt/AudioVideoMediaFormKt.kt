/*
 * Shows the audio or video input form by handing everything to MediaForm. The title is picked from
 * the source type, and the caller's flags and callbacks are passed straight through.
 */
package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import icons.Drawables
import labels.FormStrings
import app.mindmap.model.SourceType
import app.common.ResourceIds
import tech.cylato.api.aigc.PrivilegeModel
import tech.cylato.ui.credits.CreditsManager
import java.util.Locale

@Composable
public fun AudioVideoMediaForm(
  generateMode: SourceType,
  dataFile: DataFile? = null,
  isFileUploadingEnabled: Boolean,
  isProcessing: Boolean = false,
  onClick: (() -> Unit)?,
  onClear: () -> Unit,
  onActionClick: () -> Unit,
  onSelect: () -> Unit,
): Unit {
  // Only SourceType.Audio gets the audio title. Every other mode, Podcast and VideoFile included,
  // falls back to the video title.
  val string = stringResource(when (generateMode) {
    SourceType.Audio -> ResourceIds.audioTitle
    else -> ResourceIds.videoTitle
  })

  // isVisible follows isFileUploadingEnabled and isSelected follows isProcessing. The preview
  // lowercases the file type with Locale.ROOT, so the text does not change with the device locale.
  MediaForm(
    file = dataFile,
    title = string,
    placeholder = Drawables.mediaIcon,
    formatHint = stringResource(FormStrings.textDropVideoLink),
    capacityHint = stringResource(FormStrings.placeholderLinkMediapify),
    isEnabled = true,
    // Links need the Pro tier or higher
    isLoading = CreditsManager.privilegeModel < PrivilegeModel.Pro,
    isSelected = isProcessing,
    onAction = onClick,
    isVisible = isFileUploadingEnabled,
    onClear = onClear,
    onActionClick = onActionClick,
    onSelect = onSelect,
    showAction = true,
    preview = { GenericFilePreview(it.name, it.type.lowercase(Locale.ROOT)) },
  )
}
