/*
 * Maps each SourceType to its hyphenated wire name and back.
 */
package tech.cylato.api.aigc

fun String.fromWireName(): SourceType? {
    // Unknown or differently cased names give null.
    return when (this) {
        "website" -> SourceType.WEBSITE
        "video-link" -> SourceType.VIDEO_LINK
        "audio-file" -> SourceType.AUDIO_FILE
        "pdf-file" -> SourceType.PDF_FILE
        else -> null
    }
}

fun SourceType.toWireName(): String {
    // This exhaustive when stops compiling if a constant is added, keeping both directions in
    // step.
    return when (this) {
        SourceType.WEBSITE -> "website"
        SourceType.VIDEO_LINK -> "video-link"
        SourceType.AUDIO_FILE -> "audio-file"
        SourceType.PDF_FILE -> "pdf-file"
    }
}
