package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.DeselectAll
import net.fenbevo.donut.snowdance.useraction.NavigateDown
import net.fenbevo.donut.snowdance.useraction.NavigateLeft
import net.fenbevo.donut.snowdance.useraction.NavigateRight
import net.fenbevo.donut.snowdance.useraction.NavigateUp
import org.koin.core.module.dsl.factoryOf
import org.koin.dsl.ScopeDSL

/**
 * Koin definitions of the user actions that need nothing from the activity itself, for the
 * editor's scope. Each run builds a new action; the parameters the executor passes are matched to
 * constructor arguments by type.
 */
val userActionDefinitions: ScopeDSL.() -> Unit = {
    factoryOf(::AddSubTopic)
    factoryOf(::AddTopicAfter)
    factoryOf(::AddTopicBefore)
    factoryOf(::ChangeTitle)
    factoryOf(::ClearClipboard)
    factoryOf(::Copy)
    factoryOf(::Cut)
    factoryOf(::Delete)
    // The next topic's id is optional: the context menu passes none, the outline the topic above.
    factory { params -> DeleteTopicNodeOnly(get(), params.getOrNull()) }
    factoryOf(::Duplicate)
    factoryOf(::Fold)
    factoryOf(::GotoHyperlink)
    factoryOf(::GotoTopicLink)
    factoryOf(::OpenAttachment)
    factoryOf(::OutlineIndent)
    factoryOf(::OutlineInsertTopicAfter)
    factoryOf(::OutlineInsertTopicBefore)
    factoryOf(::OutlineNavigateDown)
    factoryOf(::OutlineNavigateUp)
    factoryOf(::OutlineOutdent)
    factoryOf(::OutlineShowRoot)
    factoryOf(::OutlineShowUpLevel)
    factoryOf(::OutlineTapNode)
    factoryOf(::Paste)
    factoryOf(::PreviewAttachment)
    factoryOf(::Redo)
    factoryOf(::RemoveAttachment)
    factoryOf(::SelectTopic)
    factoryOf(::SelectTopics)
    factoryOf(::ShowMap)
    factoryOf(::ShowOutline)
    factoryOf(::ShowAttachmentContextMenu)
    factoryOf(::StartEditingTitle)
    factoryOf(::SyncClipboardFromSystem)
    factoryOf(::ToggleFold)
    factoryOf(::Undo)
    factoryOf(::Unfold)
    factoryOf(::DeselectAll)
    factoryOf(::NavigateDown)
    factoryOf(::NavigateLeft)
    factoryOf(::NavigateRight)
    factoryOf(::NavigateUp)
}
