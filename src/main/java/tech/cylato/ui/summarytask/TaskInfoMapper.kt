/*
 * Builds everything the editor needs to open one summary task as a new mind map, in a single pass.
 * The repository supplies a fresh map, TaskTypeMappers picks the source mode from the task type,
 * and a resource store made for that map produces the thumbnail. The task's text is handed on to
 * be imported as Markdown.
 */
package tech.cylato.ui.summarytask

import tech.cylato.api.aigc.TaskInfo
import tech.cylato.mapify.prompt.createDefaultThumbnail
import tech.cylato.ui.EditorParams
import tech.cylato.ui.GeneratorInfo
import tech.cylato.ui.SnowdanceAction
import tech.cylato.ui.history.MindMapRepository
import tech.cylato.ui.history.ResourceStoreFactory

/**
 * Turns a completed summary task into the editor's parameters: a new map whose content is the
 * task's summary text.
 */
class TaskInfoMapper(
    private val repository: MindMapRepository,
    private val resourceStoreFactory: ResourceStoreFactory,
) {
    /**
     * Each call creates a new map, so calling it twice for one task gives two separate maps.
     */
    fun toTaskItem(taskId: String, taskInfo: TaskInfo): EditorParams {
        val mindMap = repository.createMindMap()
        val mode = TaskTypeMappers.toGenerateMode(taskInfo.type)
        // The thumbnail is titled after the file name when there is one, else after the link. It
        // comes from the store created for this map, so the map has to exist first.
        val thumbnail = resourceStoreFactory.create(mindMap).createDefaultThumbnail(taskInfo.filename ?: taskInfo.link, mode)
        return EditorParams(
            mindMap = mindMap,
            generateSource = SnowdanceAction.ImportMarkdown(taskInfo.textContent),
            generateMode = mode,
            topicImage = thumbnail,
            topicLink = taskInfo.link.takeIf { it.isNotEmpty() },
            generatorInfo = GeneratorInfo(
                inputValue = taskId,
                filename = taskInfo.filename,
                fileId = taskInfo.fileId,
                fileUrl = taskInfo.fileLink(),
            ),
        )
    }
}
