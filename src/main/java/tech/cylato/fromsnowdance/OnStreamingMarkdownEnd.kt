/*
 * Relays the end of streaming markdown to the dialogue view model; this event carries no
 * parameter.
 */
package tech.cylato.fromsnowdance

import tech.cylato.ui.chat.DialogueViewModel

internal class OnStreamingMarkdownEnd(private val vm: DialogueViewModel) : FromSnowdance {
    override fun invoke() {
        vm.onStreamingMarkdownEnd()
    }
}
