/*
 * Enumerates actions that carry only a title string resource id, exposed through TitleProvider.
 * Titles come from two sources, ResourceIds and TitleResIds, so each new entry must name the right
 * one.
 */
package net.fenbevo.donut.snowdance.useraction

import adapters.TitleResIds
import app.common.ResourceIds
import app.common.TitleProvider

enum class TitleAction(override val title: Int) : TitleProvider {
    /**
     * Delete, the clipboard group and the AI group take their titles from ResourceIds.
     */
    Delete(ResourceIds.delete),

    Copy(ResourceIds.copy),
    Cut(ResourceIds.cut),
    Paste(ResourceIds.paste),

    AIGenerateMore(ResourceIds.aiGenerateMore),
    AITellMeMore(ResourceIds.aiTellMeMore),
    AIGenerateImage(ResourceIds.aiGenerateImage),

    /**
     * From here on titles come from TitleResIds, except DisableMultiSelect, which uses ResourceIds
     * even though EnableMultiSelect uses TitleResIds.
     */
    PreviewImage(TitleResIds.previewImage),
    Duplicate(TitleResIds.duplicate),
    SelectAll(TitleResIds.selectAll),
    /**
     * This constant shares its name with the DeselectAll UserAction class, so code in this package
     * must qualify it as TitleAction.DeselectAll.
     */
    DeselectAll(TitleResIds.deselectAll),
    DeleteTopicNodeOnly(TitleResIds.deleteTopicNodeOnly),
    Fold(TitleResIds.fold),
    Unfold(TitleResIds.unfold),
    EnableMultiSelect(TitleResIds.enableMultiSelect),
    DisableMultiSelect(ResourceIds.disableMultiSelect),

    UpdateStyle(TitleResIds.updateStyle),
    ResetStyle(TitleResIds.resetStyle),
    UpdateStyleToSameLevel(TitleResIds.updateStyleToSameLevel),
    ShowContextMenu(TitleResIds.showContextMenu),
    FocusCenter(TitleResIds.focusCenter),
    InsertFloatingTopic(TitleResIds.insertFloatingTopic),

    /**
     * The attachment entries take their titles from TitleResIds, like the group above.
     */
    ShowAttachmentContextMenu(TitleResIds.showAttachmentContextMenu),
    PreviewAttachment(TitleResIds.previewAttachment),
    RemoveAttachment(TitleResIds.removeAttachment),
    OpenAttachment(TitleResIds.openAttachment),
    ;
}
