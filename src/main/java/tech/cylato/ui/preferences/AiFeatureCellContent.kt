package tech.cylato.ui.preferences

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import net.fenbevo.donut.snowdance.ui.component.TextSwitch

/**
 * AI Feature Cell Content
 */
internal fun AiFeatureCellContent(
    viewModel: PreferencesViewModel,
    allowed: Boolean,
    enabled: Boolean
): @Composable RowScope.() -> Unit = {
    val checked = viewModel.isFileToMindMapStored() && allowed
    val title = stringResource(R.string.ai_feature_title)
    val summary = stringResource(R.string.ai_feature_summary)
    TextSwitch(
        onCheckedChange = { v -> viewModel.switchModel(v) },
        title = title,
        summary = summary,
        enabled = enabled,
        checked = checked
    )
}
