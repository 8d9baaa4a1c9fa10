package tech.cylato.mapify.prompt

import tech.cylato.api.aigc.LanguageCode
import tech.cylato.api.aigc.ModelV3

/**
 * The generation options a new map's request is built with.
 */
interface GenerationConfig {
    val language: LanguageCode
    val model: ModelV3
    val includeTranscriptTimestamps: Boolean
}
