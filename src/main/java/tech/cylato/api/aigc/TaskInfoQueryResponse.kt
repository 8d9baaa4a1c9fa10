/*
 * Wraps the list of detailed TaskInfo records that make up a task-info query response.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class TaskInfoQueryResponse(val tasks: List<TaskInfo>)
