package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composable
import app.mindmap.model.SourceType

@Composable
fun PodcastForm(
    enabled: Boolean = false,
    generateMode: SourceType,
    prompt: String = "",
    onClick: (() -> Unit)?,
    onActionClick: (GenerateAction) -> Unit
) {
    // An empty sourceInputForm leaves that slot blank, and every other argument passes through
    // unchanged.
    URLTextForm(
        enabled = enabled,
        generateMode = generateMode,
        prompt = prompt,
        onClick = onClick,
        onActionClick = onActionClick,
        sourceInputForm = {},
    )
}
