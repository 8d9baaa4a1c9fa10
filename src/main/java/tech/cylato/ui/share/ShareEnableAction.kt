/*
 * Turns sharing on from the editor by gathering the mind map's id, thumbnail, root topic title,
 * top-level child count and group theme into a SharingInfo. It stores that on the ShareViewModel
 * and then enables sharing there. The title edit is finished before any of these values are read.
 */
package tech.cylato.ui.share

import net.fenbevo.donut.snowdance.useraction.UserAction

import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.outline.OutlineEditorViewModel
import tech.cylato.ui.panel.FormatViewModel
import tech.cylato.api.requester.SharingInfo

class ShareEnableAction(
    private val editorViewModel: OutlineEditorViewModel,
    private val viewModel: ShareViewModel,
    private val formatViewModel: FormatViewModel,
    private val dialogueViewModel: DialogueViewModel
) : UserAction {
    override fun exec() {
        editorViewModel.finishEditingTitle()
        // Null when no group theme is set; otherwise its second component.
        val theme = formatViewModel.groupTheme?.second
        val title = dialogueViewModel.rootTopicTitle.value
        // Null when topics or its children are null, and then passed on as null.
        val childrenCount = dialogueViewModel.topics?.children?.size
        viewModel.updateSharingInfo(
            SharingInfo(
                fileId = dialogueViewModel.mindmap.id,
                thumbnailFile = dialogueViewModel.mindmap.thumbnail,
                title = title,
                subTopicCount = childrenCount,
                themeId = theme
            )
        )
        viewModel.enable()
    }
}
