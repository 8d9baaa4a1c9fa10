/*
 * Reads the system primary clip and hands it to the paste view model to parse. When parsing yields
 * a payload, logs a SyncClipboard entry with its quoted plain text and HTML and whether it carries
 * resource URIs.
 */
package tech.cylato.useractions

import app.common.clipboardManager
import net.fenbevo.donut.common.exts.quote
import net.fenbevo.donut.snowdance.useraction.UserAction
import app.paste.PasteViewModel
import tech.cylato.ui.viewer.SnowdanceExecutor

class SyncClipboardFromSystem(
    private val dance: SnowdanceExecutor,
    private val paste: PasteViewModel,
) : UserAction {
    override fun exec() {
        val it =
            runCatching {
                clipboardManager.primaryClip
            }.getOrNull()
        if (it != null) {
            val payload = this.paste.parseClipData(it)
            payload?.let {
                dance.log(
                    "SyncClipboard",
                    "{plainText: ${it.plainText.quote()},html: ${it.html.quote()},hasResources: ${it.uris != null}}",
                )
            }
        }
    }
}
