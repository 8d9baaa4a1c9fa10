/*
 * Indents the selected outline row by moving its topic under the previous row's topic, running the
 * steps in the outline view model's coroutine scope.
 */
package tech.cylato.useractions

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fenbevo.donut.snowdance.useraction.TitleIconAction
import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

class OutlineIndent(
    private val outline: OutlineViewModel,
    private val webView: SnowdanceExecutor,
) : UserAction {
    override fun exec() {
        // Returns before launching anything when the outline has this action disabled.
        if (!outline.isActionEnabled(TitleIconAction.OutlineIndent)) return
        outline.viewModelScope.launch {
            if (outline.isPanelVisible) {
                outline.closeEditorIfOpen()
                // Gives the closing editor a short pause before the move is sent; skipped when the
                // panel is hidden.
                delay(20)
            }
            val id = outline.findPreviousId()
            // A null previous id sends no command.
            if (id != null) {
                webView.execute("MoveTopic", "{dest: '$id'}")
            }
        }
    }
}
