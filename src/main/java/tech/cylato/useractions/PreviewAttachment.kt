/*
 * Requests an attachment preview by sending the PreviewAttachment command without arguments to the
 * executor.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

internal class PreviewAttachment(private val vm: SnowdanceExecutor) : UserAction {
  override fun exec() {
    vm.execute("PreviewAttachment")
  }
}
