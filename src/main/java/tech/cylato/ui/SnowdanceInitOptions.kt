/*
 * Start-up options in which only loadHistory and defaultLayout must be passed; every other field
 * defaults to null.
 */
package tech.cylato.ui

import androidx.annotation.Keep

/**
 * Keeps the class from being stripped or renamed during code shrinking.
 */
@Keep
data class SnowdanceInitOptions(
    val loadHistory: Boolean,
    val defaultLayout: String?,
    val importMarkdown: String? = null,
    val rootTopicLink: String? = null,
    val rootTopicImage: String? = null,
    val rootTopicAttachment: String? = null,
    val promptType: String? = null,
    val mode: String? = null,
    val inputValue: String? = null,
    val filename: String? = null,
    val fileId: String? = null,
)
