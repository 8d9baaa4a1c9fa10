/*
 * Shows a full-width GenerateModeForm without a title, seeded with initText, whose action is
 * enabled only for non-empty text.
 */
package tech.cylato.mapify.prompt

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.mindmap.model.SourceType

@Composable
fun LongTextForm(
    generateMode: SourceType,
    onClickGenerateButton: (() -> Unit)?,
    enableGenerateButton: Boolean = false,
    onActionClick: (String) -> Unit,
    initText: String,
) {
    // onClickGenerateButton becomes onBack. With the check below, "" disables the action and "a"
    // enables it. enableGenerateButton defaults to false.
    GenerateModeForm(
        generateMode = generateMode,
        previewText = initText,
        enabled = enableGenerateButton,
        modifier = Modifier.fillMaxWidth(),
        showTitle = false,
        onBack = onClickGenerateButton,
        checkActionEnabled = { it.isNotEmpty() },
        onActionClick = onActionClick,
    )
}
