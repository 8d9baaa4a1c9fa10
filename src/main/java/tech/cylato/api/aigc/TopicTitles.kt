package tech.cylato.api.aigc

/** The title of the topic [id] anywhere under [topic], or null when it is not there. */
fun findTopicTitle(topic: Topic?, id: String): String? {
    if (topic == null) return null
    if (topic.id == id) return topic.title
    return topic.children?.firstNotNullOfOrNull { findTopicTitle(it, id) }
}
