/*
 * Clears the editor's clipboard state by syncing an entry whose plain text and html are null and
 * which has no resources.
 */
package tech.cylato.useractions

import net.fenbevo.donut.snowdance.useraction.UserAction
import tech.cylato.ui.viewer.SnowdanceExecutor

class ClearClipboard(
    private val dance: SnowdanceExecutor,
) : UserAction {
    override fun exec() {
        val text = "{plainText: null,html: null,hasResources: false}"
        dance.execute("SyncClipboard", text)
    }
}
