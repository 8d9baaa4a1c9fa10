package tech.cylato.mapify.prompt

import app.mindmap.model.PromptType
import app.mindmap.model.SourceType
import tech.cylato.api.aigc.SummarizeRequest
import tech.cylato.api.aigc.TaskSource
import tech.cylato.api.model.MindmapLayout
import tech.cylato.ui.CreditRange
import tech.cylato.ui.EditorParams
import tech.cylato.ui.GeneratorInfo
import tech.cylato.ui.SnowdanceAction
import tech.cylato.ui.history.MindMap
import tech.cylato.ui.history.MindMapRepository
import tech.cylato.ui.history.ResourceStoreFactory

public class MindmapRequestFactory(
  private val storage: MindMapRepository,
  private val mindMapResourceStorageFactory: ResourceStoreFactory,
  private val optionsProvider: GenerationConfig,
) {
  /**
   * Only createFileRequest consults this list, to decide whether resourceName is attached.
   */
  private val supportedModes = listOf(
    SourceType.PDF,
    SourceType.Document,
    SourceType.ResearchPaper,
    SourceType.PowerPoint,
    SourceType.Spreadsheet,
    SourceType.Audio,
    SourceType.Podcast,
    SourceType.VideoFile,
  )
  public fun createFileRequest(
    mindmap: MindMap,
    fileId: String,
    resourceName: String,
    mode: SourceType,
    fileName: String?,
    taskId: String?,
  ): EditorParams {
    // Thumbnails are saved in the store belonging to this mind map.
    val resources = mindMapResourceStorageFactory.create(mindmap)
    val source = SnowdanceAction.SummarizeAction(
      summarizeRequest = SummarizeRequest(
        fileId = fileId,
        prompt = optionsProvider.requester,
        modelId = optionsProvider.model,
      ),
    )
    // In Image mode the uploaded resource itself is the topic image; other modes get a default
    // thumbnail keyed on fileName, which may be null.
    val image = when {
      mode === SourceType.Image -> resourceName
      else -> createDefaultThumbnail(
        resources = resources,
        uri = fileName,
        mode = mode,
      )
    }

    // The attachment is kept only for modes in supportedModes; Image and any other mode leave it
    // null.
    return EditorParams(
      mindMap = mindmap,
      generateSource = source,
      generateMode = mode,
      topicImage = image,
      topicAttachment = resourceName.takeIf { mode in supportedModes },
      generatorInfo = GeneratorInfo(
        taskId = taskId,
        fileId = fileId,
        title = fileName,
      ),
    )
  }

  /**
   * Each call creates a new mind map, and the link doubles as the task id.
   */
  public fun createLinkRequest(link: String, mode: SourceType): EditorParams {
    val mindMap = storage.createMindMap()
    val resources = mindMapResourceStorageFactory.create(mindMap)

    val source = SnowdanceAction.SummarizeAction(
      summarizeRequest = SummarizeRequest(
        webpageUrl = link,
        prompt = optionsProvider.requester,
        modelId = optionsProvider.model,
      ),
    )

    val image = createDefaultThumbnail(
      resources = resources,
      uri = link,
      mode = mode,
    )
    return EditorParams(
      mindMap = mindMap,
      generateSource = source,
      generateMode = mode,
      topicImage = image,
      topicLink = link,
      generatorInfo = GeneratorInfo(
        taskId = link,
      ),
    )
  }

  /**
   * The caller supplies the mind map. resourceName is attached for every mode, and the source is
   * always an AudioSource.
   */
  public fun createUploadRequest(
    mindmap: MindMap,
    fileId: String,
    contentLength: Int,
    resourceName: String,
    type: String,
    filename: String,
    mode: SourceType,
    expectedCreditAmount: CreditRange?,
  ): EditorParams {
    val resources = mindMapResourceStorageFactory.create(mindmap)

    // The critical thinking flag follows the configured privilege.
    val source = SnowdanceAction.GenerateRequest(
      topicId = mindmap.id,
      taskSource = TaskSource.AudioSource(
        fileId = fileId,
        fileType = type,
        contentLength = contentLength,
      ),
      prompt = optionsProvider.requester,
      modelId = optionsProvider.model,
      generateMode = mode,
      criticalThinking = optionsProvider.isPrivileged,
    )
    val image = createDefaultThumbnail(resources, filename, mode)

    return EditorParams(
      mindMap = mindmap,
      generateSource = source,
      generateMode = mode,
      topicImage = image,
      topicAttachment = resourceName,
      generatorInfo = GeneratorInfo(
        title = filename,
        fileId = fileId,
      ),
      estimatedCredits = expectedCreditAmount,
    )
  }

  /**
   * Builds a VideoLinkSource, passing contentLength as videoLength, on a newly created mind map.
   */
  public fun createImageRequest(
    mode: SourceType,
    link: String,
    contentLength: Int,
    coverData: ByteArray?,
    expectedCreditAmount: CreditRange?,
  ): EditorParams {
    val mindMap = storage.createMindMap()
    val resources = mindMapResourceStorageFactory.create(mindMap)

    // The cover bytes are stored as a jpg in this map's resource store; with no cover, image stays
    // null.
    val image = coverData?.let {
      resources.saveResource(it.inputStream(), "jpg")
    }
    val source = SnowdanceAction.GenerateRequest(
      topicId = mindMap.id,
      taskSource = TaskSource.VideoLinkSource(
        linkUrl = link,
        videoLength = contentLength,
      ),
      prompt = optionsProvider.requester,
      modelId = optionsProvider.model,
      generateMode = mode,
      criticalThinking = optionsProvider.isPrivileged,
    )

    // The fallback thumbnail has no uri, so it can depend only on mode.
    val imageOrDefaultThumbnail = image ?: createDefaultThumbnail(
      resources = resources,
      uri = null,
      mode = mode,
    )

    return EditorParams(
      mindMap = mindMap,
      generateSource = source,
      generateMode = mode,
      topicImage = imageOrDefaultThumbnail,
      topicLink = link,
      generatorInfo = GeneratorInfo(
        taskId = link,
      ),
      estimatedCredits = expectedCreditAmount,
    )
  }

  /**
   * The prompt text serves as the task id, and the thumbnail gets no uri.
   */
  public fun createPromptRequest(
    prompt: String,
    promptType: PromptType?,
    promptDefaultLayout: MindmapLayout,
    mode: SourceType,
  ): EditorParams {
    val mindMap = storage.createMindMap()
    val resources = mindMapResourceStorageFactory.create(mindMap)

    val source = SnowdanceAction.PromptRequest(
      topicDescription = prompt,
      promptType = promptType,
      prompt = optionsProvider.requester,
      modelId = optionsProvider.model,
    )
    val image = createDefaultThumbnail(
      resources = resources,
      uri = null,
      mode = mode,
    )
    return EditorParams(
      mindMap = mindMap,
      generateSource = source,
      generateMode = mode,
      defaultLayout = promptDefaultLayout,
      topicImage = image,
      generatorInfo = GeneratorInfo(
        taskId = prompt,
      ),
    )
  }
}
