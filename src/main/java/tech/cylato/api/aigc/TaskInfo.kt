/*
 * Holds one task's full details, including text content, approximated token cost and timestamps,
 * and can build a file URL for a PDF task.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import app.common.Domains
import java.util.Date

@Keep
data class TaskInfo (
    val status: TaskStatus?,
    val textContent: String,
    val title: String,
    val type: SourceType?,
    val createdAt: Date,
    val approximatedTokenCost: String,
    val updatedAt: Date,
    val link: String,
    val fileId: String?,
    val filename: String?,
) {
    /**
     * Yields a URL from Domains only when the source is a PDF file with a file id; links, other
     * types and a missing file id give null.
     */
    fun fileLink(): String? {
        if(type == SourceType.PDF_FILE && fileId != null) {
            return Domains.getFileUploadUrl(fileId)
        }
        return null
    }
}
