/*
 * Describes how a map was generated: its source mode plus optional input text and filename, with a
 * shared default in Prompt mode.
 */
package tech.cylato.api.requester

import app.mindmap.model.SourceType

data class GenerateInfo(
    val actualMode: SourceType,
    val inputValue: String?,
    val filename: String?,
) {
    companion object {
        private val DEFAULT = GenerateInfo(
            actualMode = SourceType.Prompt,
            inputValue = null,
            filename = null
        )

        fun getDefault(): GenerateInfo = DEFAULT
    }


}
