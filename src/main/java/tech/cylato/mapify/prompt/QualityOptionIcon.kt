package tech.cylato.mapify.prompt

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.getLabelResId

// Label of a quality option; the Powerful model is drawn at 38% alpha when the view model's flag is set.
private class QualityOptionIcon(
    private val model: ModelV3,
    private val viewModel: PromptViewModel,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Only ModelV3.Powerful can be dimmed; every other model keeps full alpha whatever isPro
        // returns.
        Text(
            text = stringResource(getLabelResId(model)),
            color = LocalContentColor.current.copy(alpha = if (model == ModelV3.Powerful && viewModel.isPro()) 0.38f else 1f),
        )
    }
}
