/*
 * Removes an attachment by sending the RemoveAttachment command, without arguments, to the
 * executor.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

internal class RemoveAttachment(private val snowdance: SnowdanceExecutor) : UserAction {
  override fun exec() {
    snowdance.execute("RemoveAttachment")
  }
}
