/*
 * A chat message's text plus options, all off or null by default.
 */
package app.chat.model

import tech.cylato.api.aigc.FunctionCall

data class ChatRequest(
    val text: String,
    val functionCall: FunctionCall? = null,
    val enableWebSearch: Boolean = false,
    val disableFunctionCall: Boolean = false,
)
