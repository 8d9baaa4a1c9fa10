/*
 * Reports a web search's outcome to analytics by inspecting the networkingState of the search
 * passed in.
 */
package tech.cylato.ui.chat

import app.chat.model.WebSearch2
import net.fenbevo.donut.common.utils.AnalyticsEvent
import tech.cylato.api.aigc.Resource

internal class WebSearchTrackLambda : suspend (WebSearch2) -> Unit {
    override suspend fun invoke(search: WebSearch2) {
        track(search)
    }

    suspend fun track(search: WebSearch2) {
        val result = search.networkingState
        // Only Failure and Success fire an event; any other Resource state, or null, tracks
        // nothing.
        if (result is Resource.Failure) {
            AnalyticsEvent.Chat_websearchfailed.track()
        } else if (result is Resource.Success) {
            AnalyticsEvent.Chat_websearchcomplete.track()
        }
    }
}
