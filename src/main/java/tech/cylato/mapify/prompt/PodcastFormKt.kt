/*
 * Podcast input form that delegates entirely to URLTextForm, so it stays disabled unless enabled
 * is passed.
 */
package tech.cylato.mapify.prompt

import androidx.compose.runtime.Composable
import app.mindmap.model.SourceType

@Composable
fun PodcastForm(
    enabled: Boolean = false,
    generateMode: SourceType,
    prompt: String = "",
    onClick: (() -> Unit)?,
    onActionClick: (String) -> Unit
) {
    // The prompt is passed as the URL, and supportingText gets an empty slot.
    URLTextForm(
        enabled = enabled,
        generateMode = generateMode,
        url = prompt,
        onClick = onClick,
        onActionClick = onActionClick,
        supportingText = {},
    )
}
