package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

/**
 * The attachment context menu's "Open attachment" (TitleAction.OpenAttachment), written beside
 * PreviewAttachment and RemoveAttachment: it sends OpenAttachment with no arguments, so the page
 * opens the attachment of the topic it showed the menu for.
 */
internal class OpenAttachment(private val snowdance: SnowdanceExecutor) : UserAction {
  override fun exec() {
    snowdance.execute("OpenAttachment")
  }
}
