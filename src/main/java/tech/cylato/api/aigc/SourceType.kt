package tech.cylato.api.aigc

/**
 * Kind of a summary task's source; wire names in SourceTypeMapper.
 */
enum class SourceType {
    WEBSITE,
    VIDEO_LINK,
    AUDIO_FILE,
    PDF_FILE,
}
