/*
 * Triggers a paste by sending the bare Paste command, with no arguments.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

internal class Paste(private val executor: SnowdanceExecutor) : UserAction {
  override fun exec() {
    executor.execute("Paste")
  }
}
