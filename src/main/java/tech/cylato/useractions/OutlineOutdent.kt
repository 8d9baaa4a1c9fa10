/*
 * Outdents outline topics inside a coroutine on the outline view model's scope: it sends one
 * MoveTopic per sibling id, then a final MoveTopic that places them after their parent.
 */
package tech.cylato.useractions

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fenbevo.donut.snowdance.useraction.TitleIconAction
import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

internal class OutlineOutdent(
  private val outline: OutlineViewModel,
  private val webView: SnowdanceExecutor
) : UserAction {
  override fun exec() {
    // Returns at once when the outdent action is disabled, so no coroutine is launched.
    if (!outline.isActionEnabled(TitleIconAction.OutlineOutdent)) return
    outline.viewModelScope.launch {
      if (outline.isPanelVisible) {
        outline.closeEditorIfOpen()
        // This short pause follows closing the editor, so it runs before any move commands are
        // sent.
        delay(20)
      }
      // A floating parent sends the topics to a floating spot after it; otherwise they go under
      // the parent's own parent, after the parent. Nothing moves if no parent is found.
      outline.findParentAndSiblings()?.let { (parent, siblings) ->
        siblings.forEach { webView.execute("MoveTopic", "{src: '$it'}") }
        if (parent.isFloating) {
          webView.execute("MoveTopic", "{toFloating: true, after: '${parent.id}'}")
        } else {
          webView.execute("MoveTopic", "{dest: '${parent.parent}', after: '${parent.id}'}")
        }
      }
    }
  }
}
