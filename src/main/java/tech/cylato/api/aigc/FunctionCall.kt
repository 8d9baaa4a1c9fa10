/*
 * Lists nine function names; Gson's SerializedName maps each constant to and from its snake_case
 * string, so JSON carries those strings rather than the Kotlin names.
 */
package tech.cylato.api.aigc

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
enum class FunctionCall {
    /**
     * Renaming a constant leaves JSON unchanged, but editing a string here changes the value read
     * and written.
     */
    @SerializedName("clear_chat_history")
    CLEAR_CHAT_HISTORY,

    @SerializedName("regenerate_mindmap")
    REGENERATE_MINDMAP,

    @SerializedName("regenerate_topic_of_node")
    REGENERATE_TOPIC_OF_NODE,

    @SerializedName("expand_mindmap_topic_node")
    EXPAND_MINDMAP_TOPIC_NODE,

    @SerializedName("add_topics_to_node")
    ADD_TOPICS_TO_NODE,

    @SerializedName("modify_nodes")
    MODIFY_NODES,

    @SerializedName("web_search_if_user_asked")
    WEB_SEARCH_IF_USER_ASKED,

    @SerializedName("translate_mindmap_nodes")
    TRANSLATE_MINDMAP_NODES,

    @SerializedName("generate_image")
    GENERATE_IMAGE,
}
