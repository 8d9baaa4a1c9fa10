/*
 * Maps task statuses to and from their lowercase wire strings, so the two functions must stay in
 * step.
 */
package tech.cylato.api.aigc

/**
 * Matching is exact and case-sensitive, so "Completed" or any unknown string gives null.
 */
internal fun String.parseTaskStatus(): TaskStatus? =
    when (this) {
        "completed" -> TaskStatus.COMPLETED
        "summarizing" -> TaskStatus.SUMMARIZING
        "error" -> TaskStatus.ERROR
        "converting" -> TaskStatus.CONVERTING
        else -> null
    }

internal fun TaskStatus.toJsonValue(): String =
    when (this) {
        TaskStatus.COMPLETED -> "completed"
        TaskStatus.CONVERTING -> "converting"
        TaskStatus.SUMMARIZING -> "summarizing"
        TaskStatus.ERROR -> "error"
    }
