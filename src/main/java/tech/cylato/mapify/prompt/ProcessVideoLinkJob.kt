/*
 * Builds EditorParams for a submitted link: video or audio links also pass the response's
 * duration, thumbnail and a range from the media store, while other links need only the URL and
 * mode.
 */
package tech.cylato.mapify.prompt

import app.mindmap.model.SourceType
import tech.cylato.api.aigc.VideoLinkResponse
import tech.cylato.ui.EditorParams

class ProcessVideoLinkJob(
    private val isVideoAudioLink: Boolean,
    private val data: Any?,
    private val vm: MapifyPromptViewModel,
    private val mode: SourceType,
    private val url: String,
) {
    suspend operator fun invoke(): EditorParams =
        if (isVideoAudioLink) {
            // When the flag is set, data must be a VideoLinkResponse or this cast throws.
            val response = data as VideoLinkResponse
            vm.requestFactory.createVideoLinkRequest(mode, url, response.duration, response.thumbnail(), vm.mediaStore.videoRange(response))
        } else {
            vm.requestFactory.createLinkRequest(url, mode)
        }
}
