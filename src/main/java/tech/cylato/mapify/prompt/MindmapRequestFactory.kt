/*
 * Turns each kind of user input into EditorParams for the editor. Every method gets a resource
 * store for its mind map from the factory. It then builds a SnowdanceAction with language and
 * model read from GenerationConfig at call time, picks a topic image, and fills in GeneratorInfo.
 * The link, video-link and prompt requests create a new mind map through the repository. The file
 * and upload requests work on the mind map the caller passes in.
 */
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
   * These are the modes whose resourceName is kept as topicAttachment in createFileRequest. Image
   * is not listed, so an image file gets resourceName as its topicImage but no attachment.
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
  /**
   * Asks for a summary of an already uploaded file by fileId. taskId is stored only as
   * GeneratorInfo.inputValue and is not sent in the request.
   */
  public fun createFileRequest(
    mindmap: MindMap,
    fileId: String,
    resourceName: String,
    mode: SourceType,
    fileName: String?,
    taskId: String?,
  ): EditorParams {
    val resources = mindMapResourceStorageFactory.create(mindmap)
    val source = SnowdanceAction.SummarizeAction(
      request = SummarizeRequest(
        fileId = fileId,
        language = optionsProvider.language,
        model = optionsProvider.model,
      ),
    )
    // Uses an identity check against the Image entry. An image supplies its own resource as the
    // topic picture; any other mode gets a default thumbnail built from fileName and mode.
    val image = when {
      mode === SourceType.Image -> resourceName
      else -> resources.createDefaultThumbnail(fileName, mode)
    }

    return EditorParams(
      mindMap = mindmap,
      generateSource = source,
      generateMode = mode,
      topicImage = image,
      topicAttachment = resourceName.takeIf { mode in supportedModes },
      generatorInfo = GeneratorInfo(
        inputValue = taskId,
        fileId = fileId,
        filename = fileName,
      ),
    )
  }

  /**
   * Same summarize flow as createFileRequest, but keyed by link. The link becomes the topic link,
   * the thumbnail name and GeneratorInfo.inputValue.
   */
  public fun createLinkRequest(link: String, mode: SourceType): EditorParams {
    val mindMap = storage.createMindMap()
    val resources = mindMapResourceStorageFactory.create(mindMap)

    val source = SnowdanceAction.SummarizeAction(
      request = SummarizeRequest(
        link = link,
        language = optionsProvider.language,
        model = optionsProvider.model,
      ),
    )

    val image = resources.createDefaultThumbnail(link, mode)
    return EditorParams(
      mindMap = mindMap,
      generateSource = source,
      generateMode = mode,
      topicImage = image,
      topicLink = link,
      generatorInfo = GeneratorInfo(
        inputValue = link,
      ),
    )
  }

  /**
   * Always builds a TaskSource.Audio task, whatever mode is, and uses the mind map id as the task
   * id. Unlike createFileRequest, it attaches resourceName for every mode and carries the credit
   * estimate.
   */
  public fun createUploadRequest(
    mindmap: MindMap,
    fileId: String,
    duration: Int,
    resourceName: String,
    type: String,
    filename: String,
    mode: SourceType,
    expectedCreditAmount: CreditRange?,
  ): EditorParams {
    val resources = mindMapResourceStorageFactory.create(mindmap)

    val source = SnowdanceAction.GenerateRequest(
      taskId = mindmap.id,
      params = TaskSource.Audio(
        fileId = fileId,
        type = type,
        duration = duration,
      ),
      language = optionsProvider.language,
      model = optionsProvider.model,
      generateMode = mode,
      includeTranscriptTimestamps = optionsProvider.includeTranscriptTimestamps,
    )
    val image = resources.createDefaultThumbnail(filename, mode)

    return EditorParams(
      mindMap = mindmap,
      generateSource = source,
      generateMode = mode,
      topicImage = image,
      topicAttachment = resourceName,
      generatorInfo = GeneratorInfo(
        filename = filename,
        fileId = fileId,
      ),
      estimatedCredits = expectedCreditAmount,
    )
  }

  /**
   * Builds a VideoLinkSource, passing duration as videoLength, on a newly created mind map.
   */
  public fun createVideoLinkRequest(
    mode: SourceType,
    link: String,
    duration: Int,
    coverData: ByteArray?,
    expectedCreditAmount: CreditRange?,
  ): EditorParams {
    val mindMap = storage.createMindMap()
    val resources = mindMapResourceStorageFactory.create(mindMap)

    // The cover bytes are stored as a jpg resource only when present. The value saveResource
    // returns becomes the topic image.
    val image = coverData?.let {
      resources.saveResource(it.inputStream(), "jpg")
    }
    val source = SnowdanceAction.GenerateRequest(
      taskId = mindMap.id,
      params = TaskSource.VideoLink(
        link = link,
        duration = duration,
      ),
      language = optionsProvider.language,
      model = optionsProvider.model,
      generateMode = mode,
      includeTranscriptTimestamps = optionsProvider.includeTranscriptTimestamps,
    )

    // With no cover, the default thumbnail gets a null name, so only mode can shape it.
    val imageOrDefaultThumbnail = image ?: resources.createDefaultThumbnail(null, mode)

    return EditorParams(
      mindMap = mindMap,
      generateSource = source,
      generateMode = mode,
      topicImage = imageOrDefaultThumbnail,
      topicLink = link,
      generatorInfo = GeneratorInfo(
        inputValue = link,
      ),
      estimatedCredits = expectedCreditAmount,
    )
  }

  /**
   * Of these methods, only this one sets defaultLayout. It has no link or attachment, and the raw
   * prompt is kept as GeneratorInfo.inputValue.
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
      prompt = prompt,
      promptType = promptType,
      language = optionsProvider.language,
      model = optionsProvider.model,
    )
    val image = resources.createDefaultThumbnail(null, mode)
    return EditorParams(
      mindMap = mindMap,
      generateSource = source,
      generateMode = mode,
      defaultLayout = promptDefaultLayout,
      topicImage = image,
      generatorInfo = GeneratorInfo(
        inputValue = prompt,
      ),
    )
  }
}
