/*
 * Keeps the names of the conversation screen's extras. Each is a private string read through a
 * getter. The class is open so that ConversationKeys can inherit every key as one shared object.
 */
package tech.cylato.ui

open class ConversationExtras {
    private val MINDMAP = "mindmap"
    val mindmapKey get() = MINDMAP

    private val GENERATE_SOURCE = "generate_source"
    val generateSourceKey get() = GENERATE_SOURCE

    private val MODE = "mode"
    val modeKey get() = MODE

    private val TOPIC_IMAGE = "topic_image"
    val topicImageKey get() = TOPIC_IMAGE

    private val TOPIC_LINK = "topic_link"
    val topicLinkKey get() = TOPIC_LINK

    private val TOPIC_ATTACHMENT = "topic_attachment"
    val topicAttachmentKey get() = TOPIC_ATTACHMENT

    private val GENERATOR_INFO = "generator_info"
    val generatorInfoKey get() = GENERATOR_INFO

    /**
     * Unlike the other names, this one is camelCase, so whatever writes or reads this extra must
     * use exactly this spelling.
     */
    private val ESTIMATED_CREDITS = "estimatedCredits"
    val estimatedCreditsKey get() = ESTIMATED_CREDITS

    private val PROMPT_DEFAULT_LAYOUT = "prompt_default_layout"
    val promptDefaultLayoutKey get() = PROMPT_DEFAULT_LAYOUT

    private val MINDMAP_BACKGROUND_COLOR = "mindmap_background_color"
    val mindmapBackgroundColorKey get() = MINDMAP_BACKGROUND_COLOR
}

/** The extra names, for readers that do not use the activity class. */
object ConversationKeys : ConversationExtras()
