/*
 * Redoes a change by first closing any open outline editor and then sending the Redo command.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.outline.OutlineViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

class Redo(
  private val executor: SnowdanceExecutor,
  private val outlineViewModel: OutlineViewModel,
) : UserAction {
  override fun exec() {
    outlineViewModel.closeEditorIfOpen()
    executor.execute("Redo")
  }
}
