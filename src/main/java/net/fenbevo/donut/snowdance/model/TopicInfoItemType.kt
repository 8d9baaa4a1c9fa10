/*
 * Enumerates the kinds of topic info item, from notes to links.
 */
package net.fenbevo.donut.snowdance.model

enum class TopicInfoItemType {
    MULTIPLE,
    NOTE,
    AUDIO_NOTE,
    ATTACHMENT,
    FILE_LINK,
    TOPIC_LINK,
    WEB_LINK,
}
