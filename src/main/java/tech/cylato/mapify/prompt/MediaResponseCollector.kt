/*
 * Handles each Resource emitted for a link request: a success becomes EditorParams that is sent on
 * the view model's event flow, a failure goes to showError, and any other state is only logged.
 */
package tech.cylato.mapify.prompt

import kotlinx.coroutines.flow.FlowCollector
import app.mindmap.model.SourceType
import tech.cylato.api.aigc.Resource
import net.fenbevo.donut.common.utils.DiskCoroutines

class MediaResponseCollector(
    private val vm: MapifyPromptViewModel,
    private val isVideoAudioLink: Boolean,
    private val mode: SourceType,
    private val url: String,
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) = onResp(value)

    private suspend fun onResp(resp: Resource<*>) {
        vm.logger.info("Resp: $resp")
        when (resp) {
            is Resource.Success<*> -> {
                val data = resp.data
                // ProcessVideoLinkJob runs inside DiskCoroutines.withDisk, and emit waits for its
                // result before posting it.
                val editorParams = DiskCoroutines.withDisk {
                    ProcessVideoLinkJob(isVideoAudioLink, data, vm, mode, url)
                        .invoke()
                }
                vm.eventFlow.emit(editorParams)
            }
            is Resource.Failure<*> -> vm.showError(resp.exception)
            else -> Unit
        }
    }
}
