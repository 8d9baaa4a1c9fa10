/*
 * Groups what one prompt template needs: its text fields, an icon, a prompt type and the mindmap
 * layout it starts with.
 */
package tech.cylato.mapify.prompt

import androidx.compose.ui.graphics.vector.ImageVector
import app.mindmap.model.PromptType
import tech.cylato.api.model.MindmapLayout

data class TemplateData(
    val title: String,
    val value: String,
    val placeholder: String,
    val icon: ImageVector,
    val promptType: PromptType,
    val defaultLayout: MindmapLayout,
)
