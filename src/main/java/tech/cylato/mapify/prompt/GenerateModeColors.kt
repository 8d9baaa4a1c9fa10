/*
 * Maps each generation source type to the highlight color used for it; several types share one
 * color.
 */
package tech.cylato.mapify.prompt

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.mindmap.model.SourceType
import net.fenbevo.donut.common.ui.theme.PromptHighlightColor

val SourceType.highlightColor: Color
    /**
     * The getter must be composable because the fallback branch reads MaterialTheme.colorScheme,
     * which can only be read during composition.
     */
    @Composable
    get() = when (this) {
        SourceType.Prompt -> PromptHighlightColor.colorPrompt
        SourceType.LongText -> PromptHighlightColor.colorLongText
        SourceType.Website -> PromptHighlightColor.colorWebsite
        SourceType.Document -> PromptHighlightColor.colorDocument
        SourceType.Youtube -> PromptHighlightColor.colorYoutube
        SourceType.Image -> PromptHighlightColor.colorImage
        SourceType.Audio -> PromptHighlightColor.colorAudio
        // SummarizeText reuses the Prompt color and has no color of its own.
        SourceType.SummarizeText -> PromptHighlightColor.colorPrompt

        // AISearch and Import share the Audio color, and any type not listed falls back to the
        // theme's primary color.
        SourceType.AISearch,
        SourceType.Import -> PromptHighlightColor.colorAudio

        else -> MaterialTheme.colorScheme.primary
    }
