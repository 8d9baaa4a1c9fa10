/*
 * Wraps a list of Task entries, each one a task id paired with its metadata.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class TaskQueryResponse(val tasks: List<Task>)
