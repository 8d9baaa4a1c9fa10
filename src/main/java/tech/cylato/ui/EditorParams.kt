/*
 * Immutable value holder grouping a MindMap with a SnowdanceAction and SourceType, plus an
 * optional layout, topic image, attachment and link strings, GeneratorInfo and CreditRange, each
 * defaulting to null.
 */
package tech.cylato.ui

import app.mindmap.model.SourceType
import tech.cylato.api.model.MindmapLayout
import tech.cylato.ui.history.MindMap

data class EditorParams(
    val mindMap: MindMap,
    val generateSource: SnowdanceAction,
    val generateMode: SourceType,
    val defaultLayout: MindmapLayout? = null,

    val topicImage: String? = null,
    val topicAttachment: String? = null,
    val topicLink: String? = null,
    val generatorInfo: GeneratorInfo? = null,
    val estimatedCredits: CreditRange? = null,
)
