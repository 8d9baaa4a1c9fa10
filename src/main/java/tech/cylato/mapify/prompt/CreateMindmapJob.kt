/*
 * Wraps one prompt request: invoking it asks the view model's request factory to build a prompt
 * request from the stored prompt, prompt type, default layout and source mode.
 */
package tech.cylato.mapify.prompt

import app.mindmap.model.PromptType
import app.mindmap.model.SourceType
import tech.cylato.api.model.MindmapLayout

class CreateMindmapJob(
    private val vm: MapifyPromptViewModel,
    private val prompt: String,
    private val promptType: PromptType?,
    private val defaultLayout: MindmapLayout,
    private val mode: SourceType,
) {
    suspend operator fun invoke() =
        vm.requestFactory.createPromptRequest(prompt, promptType, defaultLayout, mode)
}
