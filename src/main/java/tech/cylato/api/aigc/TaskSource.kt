/*
 * Describes what a summarize task reads: an uploaded audio file by id, or a video link, each with
 * a duration.
 */
package tech.cylato.api.aigc

import java.io.Serializable

sealed interface TaskSource : Serializable {
    data class Audio(
        val fileId: String,
        val type: String,
        val duration: Int
    ) : TaskSource

    data class VideoLink(
        val link: String,
        val duration: Int
    ) : TaskSource
}
