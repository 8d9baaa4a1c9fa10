/*
 * Reads the chat's resource once and branches on its type, so each call tracks at most one
 * analytics event; resources that are neither Success nor Failure record nothing.
 */
package tech.cylato.ui.chat

import app.chat.model.ModelChat
import net.fenbevo.donut.common.utils.AnalyticsEvent
import tech.cylato.api.aigc.AigcException
import tech.cylato.api.aigc.AigcResponse
import tech.cylato.api.aigc.Resource

private class ChatTrackingLambda {
    // Tracks function-call replies and empty-result failures of a chat.
    suspend fun invokeWith(chat: ModelChat) {
        val resource = chat.resource
        if (resource is Resource.Success) {
            // Assumes the success data is an AigcResponse, and a non-null function field marks the
            // reply as a function call.
            if ((chat.resource as Resource.Success).data.let { it as AigcResponse }.function != null) {
                AnalyticsEvent.Chat_function.track()
            }
        } else if (resource is Resource.Failure) {
            if ((chat.resource as Resource.Failure).exception is AigcException) {
                AnalyticsEvent.Chat_empty.track()
            }
        }
    }
}
