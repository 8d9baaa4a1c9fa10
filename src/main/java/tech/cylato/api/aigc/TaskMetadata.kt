/*
 * Describes a task's status and source; unlike TaskInfo, createdAt stays a String, and title and
 * link may be null.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import java.util.Date

@Keep
data class TaskMetadata(
    val status: TaskStatus?,
    val createdAt: String,
    val updatedAt: Date,
    val title: String?,
    val type: SourceType?,
    val link: String?,
    val filename : String?,
)
