/*
 * Handles a request to leave the editor screen, either shaking the dismiss control or asking the
 * history view model whether quitting may go ahead.
 */
package tech.cylato.useractions

import net.fenbevo.donut.common.exts.ShakeConfig
import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.ConversationActivity
import tech.cylato.ui.chat.ChatViewModel
import tech.cylato.ui.chat.DialogueViewModel
import tech.cylato.ui.history.MindMapHistoryViewModel

internal class QuitEditor(
  private val context: ConversationActivity,
  private val uiViewModel: ChatViewModel,
  private val dialogueViewModel: DialogueViewModel,
  private val mindMapPersistentViewModel: MindMapHistoryViewModel,
) : UserAction {
  override fun exec() {
    // While dialogue input is locked, quitting is refused and the dismiss control shakes ten times
    // with a 5f horizontal offset.
    if (dialogueViewModel.isInputLocked) {
      uiViewModel.dismissState.setConfig(ShakeConfig(iterations = 10, translateX = 5f))
    } else {
      // The callback finishes the activity when quit is true; otherwise it turns searching on in
      // the chat view model.
      mindMapPersistentViewModel.tryQuit { quit ->
        if (quit) context.finish() else uiViewModel.searching = true
      }
    }
  }
}
