/*
 * Composable label for a drop-down menu entry: it shows the mode label string, a space, and then
 * the string for the actual mode stored in the metadata's generate info.
 */
package tech.cylato.ui.history

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.common.ResourceIds
import tech.cylato.api.requester.Metadata

internal class DropDownMenuItemContent(
    private val metadata: Metadata
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            stringResource(ResourceIds.modeLabel) + " " +
                stringResource(metadata.generateInfo.actualMode.stringId)
        )
    }
}
