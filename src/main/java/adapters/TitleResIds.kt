/*
 * Gathers the string ids for action titles as static int fields, one per resource of the same
 * name, so Kotlin and Java code can read them without the R class.
 */
package adapters

import tech.cylato.R

/**
 * String resource ids, read as plain ints.
 */
object TitleResIds {
    @JvmField val previewImage: Int = R.string.previewImage
    @JvmField val duplicate: Int = R.string.duplicate
    @JvmField val selectAll: Int = R.string.selectAll
    /**
     * A separate string from selectAll, so a toggle has to pick the id that matches its current
     * state.
     */
    @JvmField val deselectAll: Int = R.string.deselectAll
    @JvmField val deleteTopicNodeOnly: Int = R.string.deleteTopicNodeOnly
    /**
     * Fold and unfold are also two ids; a single fold toggle must choose between them.
     */
    @JvmField val fold: Int = R.string.fold
    @JvmField val unfold: Int = R.string.unfold
    @JvmField val enableMultiSelect: Int = R.string.enableMultiSelect
    @JvmField val updateStyle: Int = R.string.updateStyle
    @JvmField val resetStyle: Int = R.string.resetStyle
    @JvmField val updateStyleToSameLevel: Int = R.string.updateStyleToSameLevel
    @JvmField val showContextMenu: Int = R.string.showContextMenu
    @JvmField val focusCenter: Int = R.string.focusCenter
    @JvmField val insertFloatingTopic: Int = R.string.insertFloatingTopic
    @JvmField val showAttachmentContextMenu: Int = R.string.showAttachmentContextMenu
    @JvmField val previewAttachment: Int = R.string.previewAttachment
    @JvmField val removeAttachment: Int = R.string.removeAttachment
    @JvmField val openAttachment: Int = R.string.openAttachment
    /**
     * Same names as in IconResIds, but these are the title strings, not the icons.
     */
    @JvmField val outlineIndent: Int = R.string.outlineIndent
    @JvmField val outlineOutdent: Int = R.string.outlineOutdent
    @JvmField val outlineShowUpLevel: Int = R.string.outlineShowUpLevel
    @JvmField val outlineShowRoot: Int = R.string.outlineShowRoot
}
