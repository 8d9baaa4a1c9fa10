/*
 * Converts summary-task fields for the app: ISO timestamps become Dates, and the task's source
 * type becomes the editor's generate mode.
 */
package tech.cylato.ui.summarytask

import app.mindmap.model.SourceType
import java.time.Instant
import java.util.Date
import tech.cylato.api.aigc.SourceType as TaskType

object TaskTypeMappers {
    /** Parses an ISO-8601 instant such as "2024-05-01T10:00:00.000Z"; throws on anything else. */
    fun parseIsoDateTime(value: String): Date = Date.from(Instant.parse(value))

    fun toGenerateMode(type: TaskType?): SourceType =
        when (type) {
            TaskType.WEBSITE -> SourceType.Website
            TaskType.VIDEO_LINK -> SourceType.Youtube
            TaskType.AUDIO_FILE -> SourceType.Audio
            // A missing type falls back to Document, the same as a PDF.
            TaskType.PDF_FILE, null -> SourceType.Document
        }
}
