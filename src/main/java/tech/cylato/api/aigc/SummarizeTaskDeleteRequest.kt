/*
 * Names the summarize task to delete by its task id.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class SummarizeTaskDeleteRequest(
    val taskId: String,
)
