/*
 * Turns function-call JSON from a chat response into a typed FunctionCall2. parseFunctionCall
 * reads the name and argument text. dispatchFunctionCall picks the target class by name and
 * deserializes the arguments with a snake_case Gson. For add_topics_to_node, each step also gets a
 * title looked up in the Topic. toTopicNode converts a step's nested topics into MarkdownNode
 * trees.
 */
package tech.cylato.api.aigc

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import app.common.MarkdownNode

/**
 * Maps JSON keys such as parent_node_id onto camelCase fields such as parentNodeId.
 */
private val snakeCaseGson: Gson =
    GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .create()

fun toTopicNode(nestedTopic: AddTopicsToNode.Step.NestedTopic): MarkdownNode = convertTopic(nestedTopic)

/**
 * Recursive. Null content becomes empty text and null children become an empty list, so the output
 * tree has the same shape as the input.
 */
private fun convertTopic(topic: AddTopicsToNode.Step.NestedTopic): MarkdownNode =
    MarkdownNode(
        content = topic.content.orEmpty(),
        children = topic.children?.map { convertTopic(it) } ?: emptyList(),
    )

private fun dispatchFunctionCall(
    topic: Topic,
    name: String?,
    arguments: String,
): FunctionCall2? {
    // Unknown or null names return null. For add_topics_to_node, each step's first field is
    // replaced by the title found for its parentNodeId. If no title is found, the topic's own
    // title is used.
    return when (name) {
        "translate_mindmap_nodes" -> return snakeCaseGson.fromJson(arguments, Translate::class.java)
        "expand_mindmap_topic_node" -> return snakeCaseGson.fromJson(arguments, ExpandMindmapTopicNode::class.java)
        "add_topics_to_node" -> return snakeCaseGson.fromJson(
            arguments,
            AddTopicsToNode::class.java,
        )?.let { it.copy(it.editingSteps.map { step -> step.copy(topic.findTopicTitle(step.parentNodeId) ?: topic.title) }) }
        "regenerate_topic_of_node" -> return snakeCaseGson.fromJson(arguments, RegenerateTopicsOfNode::class.java)
        "modify_nodes" -> return snakeCaseGson.fromJson(arguments, ModifyNodes::class.java)
        "regenerate_mindmap" -> return snakeCaseGson.fromJson(arguments, RegenerateMindmap::class.java)
        "clear_chat_history" -> return snakeCaseGson.fromJson(arguments, ClearChatHistory::class.java)
        "translate_nodes" -> return snakeCaseGson.fromJson(arguments, TranslateNodes::class.java)
        "web_search_if_user_asked" -> return snakeCaseGson.fromJson(arguments, WebSearch::class.java)
        else -> return null
    }
}

fun JsonObject.parseFunctionCall(
    topic: Topic,
): FunctionCall2? {
    // Accepts either a wrapper that holds function_call or the bare function-call object.
    val functionCall = (this["function_call"]?.asJsonObject ?: this)
    val name = functionCall["name"]?.asString
    // A missing arguments field becomes empty text rather than null.
    val argumentsText = functionCall["arguments"]?.asString.orEmpty()
    return dispatchFunctionCall(topic, name, argumentsText)
}
