/*
 * Reacts to a file upload result: on success it creates a new mind map, stores a copy of the file
 * under it, builds a file request from the response's fileId and emits it. A failure goes to
 * showError, and other states are only logged.
 */
package tech.cylato.mapify.prompt

import kotlinx.coroutines.flow.FlowCollector
import java.io.File
import app.mindmap.model.SourceType
import tech.cylato.api.aigc.FileUploadResponse
import tech.cylato.api.aigc.Resource

class UploadResponseCollector(
    private val vm: MapifyPromptViewModel,
    private val file: File,
    private val name: String,
    private val type: SourceType,
    private val mimeType: String,
    private val prompt: String,
) : FlowCollector<Resource<*>> {
    override suspend fun emit(value: Resource<*>) = onResp(value)

    private suspend fun onResp(resp: Resource<*>) {
        vm.logger.info("Resp: $resp")
        if (resp is Resource.Success<*>) {
            val id = vm.historyStore.createMindMap()
            // The extension is the text after the last dot, e.g. "notes.pdf" gives "pdf"; a name
            // without a dot is used whole.
            val savedFile = vm.mindMapStorageFactory.create(id).saveResource(file.inputStream(), name.substringAfterLast('.'))
            val editorParams = vm.requestFactory.createFileRequest(id, (resp.data as FileUploadResponse).fileId, savedFile, type, name, prompt)
            vm.eventFlow.emit(editorParams)
        } else if (resp is Resource.Failure<*>) {
            vm.showError(resp.exception)
        }
    }
}
