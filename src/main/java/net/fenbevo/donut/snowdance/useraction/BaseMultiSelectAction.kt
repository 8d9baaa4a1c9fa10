/*
 * An open UserAction whose exec asks the outline editor view model to start multi-select.
 */
package net.fenbevo.donut.snowdance.useraction

import tech.cylato.ui.outline.OutlineEditorViewModel

open class BaseMultiSelectAction(private val editorViewModel: OutlineEditorViewModel) : UserAction {
    override fun exec() {
        editorViewModel.startMultiSelect()
    }
}
