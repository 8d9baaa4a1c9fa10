/*
 * Sets the chat view model's top bar visibility to true.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.chat.ChatViewModel

internal class RevealCanvas(private val vm: ChatViewModel) : UserAction {
  override fun exec() {
    vm.updateTopBarVisibility(true)
  }
}
