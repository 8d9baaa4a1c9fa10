/*
 * Web search action carrying a query that defaults to empty.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep

@Keep
data class WebSearch(
    val query: String = "",
) : AigcAction(tag = "web_search_if_user_asked")
