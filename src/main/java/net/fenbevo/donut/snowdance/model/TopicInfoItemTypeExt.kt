/*
 * Converts topic info item types to and from lowercase, hyphenated strings. The two mappings
 * mirror each other, so a name round-trips to the same constant.
 */
package net.fenbevo.donut.snowdance.model

val TopicInfoItemType.serializedName: String
    get() = when (this) {
        TopicInfoItemType.MULTIPLE -> "multiple"
        TopicInfoItemType.NOTE -> "note"
        TopicInfoItemType.AUDIO_NOTE -> "audio-note"
        TopicInfoItemType.ATTACHMENT -> "attachment"
        TopicInfoItemType.FILE_LINK -> "file-link"
        TopicInfoItemType.TOPIC_LINK -> "topic-link"
        TopicInfoItemType.WEB_LINK -> "web-link"
    }

/**
 * Matching is exact and case-sensitive, so "Note" gives null. A new constant must be added here by
 * hand, since only serializedName is checked for exhaustiveness.
 */
fun String.asTopicInfoItemType() = when (this) {
    "multiple" -> TopicInfoItemType.MULTIPLE
    "note" -> TopicInfoItemType.NOTE
    "audio-note" -> TopicInfoItemType.AUDIO_NOTE
    "attachment" -> TopicInfoItemType.ATTACHMENT
    "file-link" -> TopicInfoItemType.FILE_LINK
    "topic-link" -> TopicInfoItemType.TOPIC_LINK
    "web-link" -> TopicInfoItemType.WEB_LINK
    else -> null
}
