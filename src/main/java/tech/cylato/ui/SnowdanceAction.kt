/*
 * Defines the closed set of serializable actions sent to Snowdance, each carrying either import
 * content, a summarize request, generation parameters or a prompt with its language and model.
 */
package tech.cylato.ui

import java.io.Serializable
import app.mindmap.model.PromptType
import app.mindmap.model.SourceType
import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.ModelV3
import tech.cylato.api.aigc.SummarizeRequest
import tech.cylato.api.aigc.TaskSource

sealed interface SnowdanceAction : Serializable {
    /**
     * Overrides the generated data object name so the text form reads "Import".
     */
    data object ImportAction : SnowdanceAction {
        override fun toString(): String {
            return "Import"
        }
    }

    data class ImportMarkdown(val markdown: String) : SnowdanceAction

    /**
     * Unlike ImportMarkdown, this and the classes below are plain classes, so equality compares
     * identity rather than contents.
     */
    class ImportText(val content: String) : SnowdanceAction

    class SummarizeAction(val request: SummarizeRequest) : SnowdanceAction

    class GenerateRequest(
        val taskId: String,
        val params: TaskSource,
        val language: LanguageCode,
        val model: ModelV3,
        val generateMode: SourceType,
        val includeTranscriptTimestamps: Boolean,
    ) : SnowdanceAction

    /**
     * Here promptType may be null; GenerateRequest has no null fields.
     */
    class PromptRequest(
        val prompt: String,
        val promptType: PromptType?,
        val language: LanguageCode,
        val model: ModelV3,
    ) : SnowdanceAction
}
