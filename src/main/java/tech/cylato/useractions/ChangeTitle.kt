/*
 * Submits an edited title: only the plain text of the annotated string is kept, packed with the
 * session's kind and id into an object literal and passed to the executor's ChangeTitle command.
 */
package tech.cylato.useractions

import androidx.compose.ui.text.AnnotatedString
import net.fenbevo.donut.common.exts.quote
import net.fenbevo.donut.common.utils.Logging
import net.fenbevo.donut.snowdance.useraction.UserAction
import net.fenbevo.donut.snowdance.viewmodel.TitleEditSession
import tech.cylato.AppConfig
import tech.cylato.ui.viewer.SnowdanceExecutor

class ChangeTitle(
    private val vm: SnowdanceExecutor,
    private val editingSession: TitleEditSession,
    private val annotatedString: AnnotatedString,
) : UserAction, Logging {

    override fun exec() {
        val plainText = annotatedString.text
        // Styling is dropped and richTexts is always empty; quote is applied only to the title,
        // while kind and id go inside single quotes unchanged.
        val data =
            "{title: ${quote(plainText)},kind: '${editingSession.kind}',id: '${editingSession.id}',richTexts: []}"
        // The payload is logged only when the app config flag is enabled.
        if (AppConfig.isEnabled) {
            logger.info("ChangeTitle: $data")
        }
        vm.execute("ChangeTitle", data)
    }
}
