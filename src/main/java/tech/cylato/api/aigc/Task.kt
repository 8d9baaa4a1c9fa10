/*
 * Pairs a task id with that task's metadata, the entries listed in TaskQueryResponse.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class Task(
    val taskId: String ,
    val metadata: TaskMetadata,
)
