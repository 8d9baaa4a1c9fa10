/*
 * Networked entity for a web search query, titled with the localized web-search string from the
 * given context.
 */
package app.chat.model

import android.content.Context
import common.R
import tech.cylato.api.aigc.Resource

data class WebSearch(
    val query: String,
    override val networkingState: Resource? = null,
    override val id: InteractionId = InteractionId()
) : Entity, Networked, Marker {
    override fun getTitle(context: Context) = context.getString(R.string.web_search)
}
